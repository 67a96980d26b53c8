/*
 * Extends the search fragment bindings with CategoryFragment's sort tabs, feed pager and title
 * string; construction runs the parent lookups first, and unbind clears the parent fields before
 * these.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

/**
 * Adds the sort tabs, the feed pager and the title to the search bindings.
 */
public class CategoryFragment_ViewBinding<T extends CategoryFragment> extends SearchFragment_ViewBinding<T> {

    @UiThread
    public CategoryFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        // Like the parent lookups, these throw when the layout lacks the id or the view has
        // another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.feed_view_pager, "field 'mViewPager'", ViewPager.class);

        // A resource string, not a view, so unbind leaves it set.
        target.mTitle = source.getResources().getString(R.string.navigation_item_all);
    }

    @Override
    public void unbind() {
        // Read before super.unbind clears this.target.
        T target = this.target;

        super.unbind();

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
