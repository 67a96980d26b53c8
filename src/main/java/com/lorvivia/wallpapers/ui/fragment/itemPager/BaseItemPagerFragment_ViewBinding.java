/*
 * Binds the pager fragment's views and button clicks after its superclass's own bindings. Each
 * field is looked up by id in the source view and cast to its declared type, and a missing view
 * makes binding fail. Both buttons get debouncing click listeners that forward to downloadItem and
 * setItem. The button views are kept so that unbind can detach those listeners after clearing the
 * superclass bindings and the five view fields.
 */
package com.lorvivia.wallpapers.ui.fragment.itemPager;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.ui.fragment.BaseNavigationFragment_ViewBinding;

public class BaseItemPagerFragment_ViewBinding<T extends BaseItemPagerFragment> extends BaseNavigationFragment_ViewBinding<T> {
  private View downloadButtonView;
  private View setButtonView;

  @UiThread
  public BaseItemPagerFragment_ViewBinding(final T target, View source) {
    // The superclass binds its own fields before these ones are set.
    super(target, source);

    View view;
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.item_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mItemActionsLayout = Utils.findRequiredViewAsType(source, R.id.item_actions_layout, "field 'mItemActionsLayout'", RelativeLayout.class);
    // The error text names both the field and the click method, so a missing id reports both users
    // of that view.
    view = Utils.findRequiredView(source, R.id.item_download_button, "field 'mDownloadButton' and method 'downloadItem'");
    target.mDownloadButton = Utils.castView(view, R.id.item_download_button, "field 'mDownloadButton'", Button.class);
    // The view is kept here so that unbind can remove its listener without going through the
    // target.
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_set_button, "field 'mSetButton' and method 'setItem'");
    target.mSetButton = Utils.castView(view, R.id.item_set_button, "field 'mSetButton'", Button.class);
    setButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setItem();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, and the field clearing below uses that
    // local.
    T target = this.target;

    super.unbind();

    target.mCoordinatorLayout = null;
    target.mViewPager = null;
    target.mItemActionsLayout = null;
    target.mDownloadButton = null;
    target.mSetButton = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    setButtonView.setOnClickListener(null);
    setButtonView = null;
  }
}
