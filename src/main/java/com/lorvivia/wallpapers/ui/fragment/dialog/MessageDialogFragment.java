/*
 * Shows a message dialog with an optional title and an OK button, taking its texts either as
 * string resource ids or as plain strings. Each newInstance variant records under ARG_TYPE which
 * kind it was given. onCreateDialog reads that type back and uses it to choose between resource
 * ids and strings for both the body and the title.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;

/**
 * Info: show custom message
 */

public class MessageDialogFragment extends AppCompatDialogFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    /**
     * Values for ARG_TYPE that tell onCreateDialog whether the title and message are strings or
     * resource ids.
     */
    private static final int ARGS_TYPE_STRING = 0;
    private static final int ARGS_TYPE_RES_ID = 1;
    /**
     * Marks a missing title resource id; onCreateDialog skips the title when it finds this value.
     */
    private static final int UNDEFINED_RES_ID = Integer.MIN_VALUE;

    @BindView(R.id.body_text_view) TextView mBodyTextView;

    @BindString(android.R.string.ok) String mOk;

    private String mTitle;
    private String mMessage;
    private int mTitleResId;
    private int mMessageResId;

    public static MessageDialogFragment newInstance(@StringRes int titleResId, @StringRes int messageResId) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, ARGS_TYPE_RES_ID);
        args.putInt(ARG_TITLE, titleResId);
        args.putInt(ARG_MESSAGE, messageResId);

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static MessageDialogFragment newInstance(@StringRes int messageResId) {
        // With no title id given, the marker value is passed so the dialog is built without a
        // title.
        return newInstance(UNDEFINED_RES_ID, messageResId);
    }

    public static MessageDialogFragment newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, ARGS_TYPE_STRING);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static MessageDialogFragment newInstance(String message) {
        // A null first argument can only match the String overload, and a null title leaves the
        // dialog untitled.
        return newInstance(null, message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_dialog, null);
        ButterKnife.bind(this, contentView);
        int argsType = ARGS_TYPE_RES_ID;

        if (getArguments() != null) {
            Bundle args = getArguments();
            // A bundle without ARG_TYPE is read as resource ids.
            argsType = args.getInt(ARG_TYPE, ARGS_TYPE_RES_ID);

            if (argsType == ARGS_TYPE_RES_ID) {
                // Example: newInstance(messageResId) stored UNDEFINED_RES_ID as the title, so
                // mTitleResId equals it and the title step below is skipped.
                mTitleResId = args.getInt(ARG_TITLE, UNDEFINED_RES_ID);
                mMessageResId = args.getInt(ARG_MESSAGE);
            } else {
                mTitle = args.getString(ARG_TITLE);
                mMessage = args.getString(ARG_MESSAGE);
            }
        }

        if (argsType == ARGS_TYPE_RES_ID) {
            mBodyTextView.setText(mMessageResId);
        } else {
            mBodyTextView.setText(mMessage);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // A title is set only when one was given; otherwise AlertDialog shows no title area.
        if (argsType == ARGS_TYPE_RES_ID) {
            if (mTitleResId != UNDEFINED_RES_ID) {
                dialogBuilder.setTitle(mTitleResId);
            }
        } else {
            if (mTitle != null) {
                dialogBuilder.setTitle(mTitle);
            }
        }

        // The OK button has no listener; AlertDialog closes itself on the click.
        return dialogBuilder.setView(contentView)
                .setPositiveButton(mOk, null)
                .create();
    }
}
