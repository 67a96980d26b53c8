/*
 * Static helpers that add a dialog fragment to a FragmentManager under a fixed tag, all through
 * one shared transaction path. Only the network dialog checks for an existing copy and executes
 * its transaction at once; the others are added again on every call.
 */
package com.lorvivia.wallpapers.ui.util;

import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorvivia.wallpapers.ui.fragment.dialog.AgreementDialogFragment;
import com.lorvivia.wallpapers.ui.fragment.dialog.MessageDialogFragment;
import com.lorvivia.wallpapers.ui.fragment.dialog.NetworkDialogFragment;
import com.lorvivia.wallpapers.ui.fragment.dialog.RateDialogFragment;

/**
 * Provides helper methods for dialog.
 * <p>
 */
public class DialogUtil {


    private static final String DIALOG_AGREEMENT = "dialog_agreement";
    private static final String DIALOG_NETWORK = "dialog_network";
    private static final String DIALOG_RATE = "dialog_rate";
    private static final String DIALOG_MESSAGE = "dialog_message";


    private DialogUtil() {
    }



    public static void showAgreementDialog(FragmentManager manager) {
        AgreementDialogFragment dialog = AgreementDialogFragment.newInstance();
        showDialog(manager, dialog, DIALOG_AGREEMENT);
    }

    public static void showNetworkDialog(FragmentManager manager) {
        // Failed loads can report in bursts, and this check keeps the network dialogs from
        // stacking.
        if (!dialogAlreadyShowing(manager, DIALOG_NETWORK)) {
            NetworkDialogFragment dialog = NetworkDialogFragment.newInstance();
            showDialog(manager, dialog, DIALOG_NETWORK);
            // Running the pending add now lets findFragmentByTag see the new fragment on the next
            // call, instead of it waiting in the queue.
            commitDialogNow(manager);
        }
    }

    public static void showRateDialog(FragmentManager manager) {
        RateDialogFragment dialog = RateDialogFragment.newInstance();
        showDialog(manager, dialog, DIALOG_RATE);
    }


    public static void showMessageDialog(FragmentManager manager, @StringRes int messageRes) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(messageRes);
        showDialog(manager, dialog, DIALOG_MESSAGE);
    }

    public static void showMessageDialog(FragmentManager manager, String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(message);
        showDialog(manager, dialog, DIALOG_MESSAGE);
    }

    public static void showMessageDialog(FragmentManager manager,
                                         @StringRes int titleRes, @StringRes int messageRes) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(titleRes, messageRes);
        showDialog(manager, dialog, DIALOG_MESSAGE);
    }

    public static void showMessageDialog(FragmentManager manager, String title, String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(title, message);
        showDialog(manager, dialog, DIALOG_MESSAGE);
    }


    /**
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved, at
     * the cost of the dialog being lost if the activity is recreated.
     */
    private static void showDialog(FragmentManager manager, Fragment dialog, String tag) {
        manager.beginTransaction()
                .add(dialog, tag)
                .commitAllowingStateLoss();
    }

    /**
     * A tagged fragment counts as showing only if its Dialog exists and is visible. A fragment
     * found by tag but dismissed, or whose dialog is not yet created, is treated as absent. The
     * cast assumes anything under this tag is a DialogFragment.
     */
    private static boolean dialogAlreadyShowing(FragmentManager manager, String tag) {
        Fragment dialog = manager.findFragmentByTag(tag);
        if (dialog != null) {
            if (((DialogFragment) dialog).getDialog() != null) {
                if (((DialogFragment) dialog).getDialog().isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void commitDialogNow(FragmentManager manager) {
        try {
            // This throws IllegalStateException when called while the manager is already executing
            // transactions. The add then stays queued and runs later.
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Ignore
        }
    }

}
