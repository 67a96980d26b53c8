/*
 * Fills MainActivity's view fields and site URL string from a root view, and clears the view
 * fields again on unbind. It must be built once the content view is set, since each lookup
 * searches the given root; after unbind the activity's view fields are null and a second unbind
 * throws.
 */
package com.lorvivia.wallpapers.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

/**
 * Binds the drawer, the navigation view with its empty view, and the site URL of MainActivity.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which uses null to detect a repeated call.
     */
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target) {
        // With only the activity given, the window's decor view is the root searched, so the whole
        // content view is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type.
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mNavEmptyView = Utils.findRequiredViewAsType(source, R.id.nav_empty_view, "field 'mNavEmptyView'", LinearLayout.class);
        target.mNavEmptyViewProgressBar = Utils.findRequiredViewAsType(source, R.id.nav_empty_view_progress_bar, "field 'mNavEmptyViewProgressBar'", ProgressBar.class);

        // A string rather than a view, so unbind leaves it in place.
        target.mSiteUrl = source.getResources().getString(R.string.site_url);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDrawer = null;
        target.mNavigationView = null;
        target.mNavEmptyView = null;
        target.mNavEmptyViewProgressBar = null;

        // Cleared last, so any later unbind fails the null check.
        this.target = null;
    }
}
