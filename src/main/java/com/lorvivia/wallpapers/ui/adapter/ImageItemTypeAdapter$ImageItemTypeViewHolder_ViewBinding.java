/*
 * Wires an image-type row holder to its layout. The constructor looks up the icon, title and
 * description views, fails if any of them is missing, and routes taps on the whole row layout to
 * the holder's onClick. unbind clears those fields and the listener, and may run only once.
 */
package com.lorvivia.wallpapers.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class ImageItemTypeAdapter$ImageItemTypeViewHolder_ViewBinding<T extends ImageItemTypeAdapter.ImageItemTypeViewHolder> implements Unbinder {
  protected T target;

  private View imageTypeItemLayoutView;

  @UiThread
  public ImageItemTypeAdapter$ImageItemTypeViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.image_type_item_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.image_type_item_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.image_type_item_description, "field 'mDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_type_item_layout, "method 'onClick'");
    // The row layout has no field on the holder, so this reference is the only way unbind can
    // reach it to remove the listener.
    imageTypeItemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because target is nulled when the first one finishes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;

    imageTypeItemLayoutView.setOnClickListener(null);
    imageTypeItemLayoutView = null;

    this.target = null;
  }
}
