/*
 * Fills BaseRecyclerViewFragment's list, empty view and progress bar fields from a root view,
 * looking each up by id and type as a required view. unbind nulls them and the target. A second
 * unbind throws IllegalStateException because the target is already cleared.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class BaseRecyclerViewFragment_ViewBinding<T extends BaseRecyclerViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRecyclerViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the quoted field in
    // the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.list_empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyViewProgressBar = Utils.findRequiredViewAsType(source, R.id.list_empty_view_progress_bar, "field 'mEmptyViewProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyViewProgressBar = null;

    this.target = null;
  }
}
