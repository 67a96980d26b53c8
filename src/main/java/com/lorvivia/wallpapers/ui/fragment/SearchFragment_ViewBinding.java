/*
 * Binds the search view and the empty-query message on top of the navigation bindings, and unbind
 * nulls the search view after the base unbind.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.lorvivia.wallpapers.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> extends BaseNavigationFragment_ViewBinding<T> {

    @UiThread
    public SearchFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);

        target.mSearchEmptyQuery = source.getResources().getString(R.string.search_empty_query);
    }

    @Override
    public void unbind() {
        // The target is read before the base unbind runs, so it is still at hand afterward to
        // clear the search view field.
        T target = this.target;

        super.unbind();

        target.mSearchView = null;
    }
}
