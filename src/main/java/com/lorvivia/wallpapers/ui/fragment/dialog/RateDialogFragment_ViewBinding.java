/*
 * Fills RateDialogFragment's fields from the inflated view and its resources when constructed, and
 * unbind later clears the view field. Each binding can be unbound only once.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

/**
 * Copies the body text view and the four rate dialog strings into the fragment.
 */
public class RateDialogFragment_ViewBinding<T extends RateDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RateDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no body_text_view or it is not a TextView.
        target.mBodyTextView = Utils.findRequiredViewAsType(source, R.id.body_text_view, "field 'mBodyTextView'", TextView.class);

        // The strings are read once, at bind time, and unbind leaves them set.
        Resources res = source.getResources();
        target.mTitle = res.getString(R.string.rate_dialog_title);
        target.mMessage = res.getString(R.string.rate_dialog_message);
        target.mOk = res.getString(R.string.rate_dialog_ok);
        target.mNo = res.getString(R.string.rate_dialog_no);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBodyTextView = null;

        this.target = null;
    }
}
