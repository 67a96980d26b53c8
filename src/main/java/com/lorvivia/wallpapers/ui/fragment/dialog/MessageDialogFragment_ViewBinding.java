/*
 * Binds a MessageDialogFragment: the constructor finds the required body TextView and reads the
 * platform OK string into mOk, and unbind drops the TextView reference. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class MessageDialogFragment_ViewBinding<T extends MessageDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MessageDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mBodyTextView = Utils.findRequiredViewAsType(source, R.id.body_text_view, "field 'mBodyTextView'", TextView.class);
        target.mOk = source.getResources().getString(android.R.string.ok);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the view is cleared; mOk keeps its value.
        target.mBodyTextView = null;

        this.target = null;
    }
}
