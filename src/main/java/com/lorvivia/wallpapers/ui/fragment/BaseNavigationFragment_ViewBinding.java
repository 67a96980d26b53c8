package com.lorvivia.wallpapers.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

/**
 * Binds the toolbar of BaseNavigationFragment; the subclass bindings build on it.
 */
public class BaseNavigationFragment_ViewBinding<T extends BaseNavigationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseNavigationFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no toolbar or it is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;

        this.target = null;
    }
}
