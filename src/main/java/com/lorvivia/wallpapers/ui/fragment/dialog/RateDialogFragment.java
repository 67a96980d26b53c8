/*
 * Asks the user to rate the app in a dialog that cannot be cancelled, with a rate button and a
 * decline button, both handled by onClick. Rating first tries to open the app's store page through
 * the URI from AppUriUtil.getAppMarketUri. When no activity can handle that URI, it falls back to
 * the web URI from getAppWebUri.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.util.AppUriUtil;

/**
 * Info: show rate dialog
 */

public class RateDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    @BindView(R.id.body_text_view) TextView mBodyTextView;

    @BindString(R.string.rate_dialog_title) String mTitle;
    @BindString(R.string.rate_dialog_message) String mMessage;
    @BindString(R.string.rate_dialog_ok) String mOk;
    @BindString(R.string.rate_dialog_no) String mNo;

    public static RateDialogFragment newInstance() {
        return new RateDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_dialog, null);
        ButterKnife.bind(this, contentView);

        mBodyTextView.setText(mMessage);

        setCancelable(false);

        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setView(contentView)
                .setPositiveButton(mOk, this)
                .setNegativeButton(mNo, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        switch (button) {
            case DialogInterface.BUTTON_POSITIVE:
                Uri uri = AppUriUtil.getAppMarketUri(getContext());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and MULTIPLE_TASK together with a document flag opens it as its own task rather
                // than inside this app's task.
                int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

                // FLAG_ACTIVITY_NEW_DOCUMENT exists from Lollipop on; older versions get
                // CLEAR_WHEN_TASK_RESET instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                } else {
                    flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
                }

                intent.addFlags(flags);

                PackageManager manager = getContext().getPackageManager();

                // A null result from resolveActivity means no installed app handles the market
                // URI.
                if (intent.resolveActivity(manager) != null) {
                    startActivity(intent);
                } else {
                    // The fallback intent carries none of the flags set above.
                    uri = AppUriUtil.getAppWebUri(getContext());
                    intent = new Intent(Intent.ACTION_VIEW, uri);

                    // If neither URI resolves, nothing starts and the dialog simply closes.
                    if (intent.resolveActivity(manager) != null) {
                        startActivity(intent);
                    }
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Declining only dismisses the dialog; no preference is stored here.
                getDialog().dismiss();
        }
    }
}
