/*
 * Binds an AgreementDialogFragment: the constructor finds the required WebView in the given view
 * and copies the agreement and OK strings from that view's resources into the fragment's fields,
 * and unbind clears the view reference again. A binding can be unbound once; a second call throws
 * IllegalStateException.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class AgreementDialogFragment_ViewBinding<T extends AgreementDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AgreementDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field if the view is absent or
        // is of another type.
        target.mBodyWebView = Utils.findRequiredViewAsType(source, R.id.body_web_view, "field 'mBodyWebView'", WebView.class);
        Resources res = source.getResources();
        target.mTitle = res.getString(R.string.agreement_title);
        target.mAgreementHead = res.getString(R.string.agreement_text_head);
        target.mAgreementBody = res.getString(R.string.agreement_text_body);
        target.mAgreementFoot = res.getString(R.string.agreement_text_foot);
        target.mOk = res.getString(android.R.string.ok);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the WebView is released; the string fields keep their values after unbind.
        target.mBodyWebView = null;

        this.target = null;
    }
}
