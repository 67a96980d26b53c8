/*
 * Shows the agreement as a modal dialog: it inflates a layout that holds a WebView, binds the view
 * and strings with ButterKnife, renders HTML built from three string resources and offers a single
 * OK button. Back presses and outside taps do not close it, so OK is the only way out.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;

/**
 * Info: show agreement
 */

public class AgreementDialogFragment extends AppCompatDialogFragment {
    @BindView(R.id.body_web_view) WebView mBodyWebView;
    @BindString(R.string.agreement_title) String mTitle;
    @BindString(R.string.agreement_text_head) String mAgreementHead;
    @BindString(R.string.agreement_text_body) String mAgreementBody;
    @BindString(R.string.agreement_text_foot) String mAgreementFoot;
    @BindString(android.R.string.ok) String mOk;

    public static AgreementDialogFragment newInstance() {
        return new AgreementDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_agreement_dialog, null);
        // Binding fills the WebView and every string field, so it must run before any of them is
        // read below.
        ButterKnife.bind(this, contentView);

        String html = mAgreementHead + mAgreementBody + mAgreementFoot;
        // The joined head, body and foot form one HTML page, which loadDataWithBaseURL renders as
        // UTF-8 with no base URL.
        mBodyWebView.loadDataWithBaseURL(null,
                html, "text/html", "utf-8", null);
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setView(contentView)
                .setPositiveButton(mOk, null)
                .create();
    }
}
