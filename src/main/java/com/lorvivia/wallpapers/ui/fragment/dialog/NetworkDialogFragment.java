/*
 * Tells the user the device is offline and links to network settings from a dialog that cannot be
 * cancelled. The dialog always offers a Wi-Fi settings button and adds a mobile data button only
 * when the device reports a mobile network. This fragment's onClick handles both buttons by
 * opening the matching settings screen.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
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

/**
 * Info: show message if offline
 */

public class NetworkDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    @BindView(R.id.body_text_view) TextView mBodyTextView;

    @BindString(R.string.network_not_connected_title) String mTitle;
    @BindString(R.string.network_not_connected_message) String mMessage;
    @BindString(R.string.settings_wifi_network) String mWifiSettings;
    @BindString(R.string.settings_mobile_network) String mMobileSettings;

    public static NetworkDialogFragment newInstance() {
        return new NetworkDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_dialog, null);
        ButterKnife.bind(this, contentView);

        mBodyTextView.setText(mMessage);

        setCancelable(false);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setView(contentView)
                .setPositiveButton(mWifiSettings, this);

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null for TYPE_MOBILE on devices without that network type, so
        // devices with Wi-Fi only get just the one button.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            dialogBuilder.setNegativeButton(mMobileSettings, this);
        }

        return dialogBuilder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        // Button ids are the DialogInterface constants, and the dialog closes after either click
        // whatever happens here.
        switch (button) {
            case DialogInterface.BUTTON_POSITIVE:
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                Intent intent = new Intent();
                // An explicit component in the platform Settings app for the data usage screen;
                // the resolve check below covers devices that lack it.
                intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));

                // Starting only when something resolves avoids ActivityNotFoundException;
                // otherwise the click just closes the dialog.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
        }
    }
}
