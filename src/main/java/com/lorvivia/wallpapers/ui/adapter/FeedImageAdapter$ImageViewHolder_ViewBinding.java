/*
 * Wires an image feed row holder to its layout. The constructor looks up the layout, image and
 * new-badge views, fails if any of them is absent, and routes taps on the image to the holder's
 * onImageClick. unbind reverses all of this and may run only once per instance.
 */
package com.lorvivia.wallpapers.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class FeedImageAdapter$ImageViewHolder_ViewBinding<T extends FeedImageAdapter.ImageViewHolder> implements Unbinder {
  protected T target;

  private View imageItemViewClickable;

  @UiThread
  public FeedImageAdapter$ImageViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mItemImageLayout = Utils.findRequiredViewAsType(source, R.id.image_item_layout, "field 'mItemImageLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_item_view, "field 'mItemImageView' and method 'onImageClick'");
    target.mItemImageView = Utils.castView(view, R.id.image_item_view, "field 'mItemImageView'", ImageView.class);
    // Kept so that unbind can detach the listener after the holder's own fields are cleared.
    imageItemViewClickable = view;
    // The debouncing listener collapses quick repeat taps into one onImageClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.mItemNewIcon = Utils.findRequiredViewAsType(source, R.id.image_item_new_icon, "field 'mItemNewIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled at the end of
    // the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemImageLayout = null;
    target.mItemImageView = null;
    target.mItemNewIcon = null;

    imageItemViewClickable.setOnClickListener(null);
    imageItemViewClickable = null;

    this.target = null;
  }
}
