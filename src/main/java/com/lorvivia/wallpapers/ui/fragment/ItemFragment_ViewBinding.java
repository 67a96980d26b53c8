/*
 * Connects an ItemFragment to its layout. The constructor finds the required image, loading and
 * download views, casts them to their types and stores them in the fragment's fields. It wires
 * image clicks to onImageClick and reads every message string from the view's resources once.
 * unbind nulls the view fields and removes the click listener, but leaves the strings in place.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class ItemFragment_ViewBinding<T extends ItemFragment> implements Unbinder {

    protected T target;

    private View view2131689632;

    @UiThread
    public ItemFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description text names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.item_image_view, "field 'mItemImageView' and method 'onImageClick'");
        target.mItemImageView = Utils.castView(view, R.id.item_image_view, "field 'mItemImageView'", ImageView.class);
        // The clicked view is kept so that unbind can detach its listener later.
        view2131689632 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so
        // onImageClick does not run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick();
            }
        });
        target.mItemLoadingView = Utils.findRequiredViewAsType(source, R.id.item_loading_view, "field 'mItemLoadingView'", LinearLayout.class);
        target.mItemLoadingViewProgressBar = Utils.findRequiredViewAsType(source, R.id.item_loading_view_progress_bar, "field 'mItemLoadingViewProgressBar'", ProgressBar.class);
        target.mDownloadLayout = Utils.findRequiredViewAsType(source, R.id.item_download_layout, "field 'mDownloadLayout'", RelativeLayout.class);
        target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.item_download_progress_bar, "field 'mDownloadProgressBar'", ProgressBar.class);

        // The strings are read from the resources of the bound view at bind time. Later
        // configuration changes reach them only through a new binding.
        Resources res = source.getResources();

        target.mDownloadPermissionDenied = res.getString(R.string.item_download_permission_denied);
        target.mDownloadPermissionExplanation = res.getString(R.string.item_download_permission_explanation);
        target.mDownloadPermissionGrant = res.getString(R.string.item_download_permission_grant);

        target.mDownloadAlreadyUploaded = res.getString(R.string.item_download_already_uploaded);
        target.mDownloadSuccess = res.getString(R.string.item_download_success);
        target.mDownloadFailed = res.getString(R.string.item_download_failed);

        target.mSetSuccess = res.getString(R.string.item_set_success);
        target.mSetFailed = res.getString(R.string.item_set_failed);

        target.mRemoveFromFavorites = res.getString(R.string.item_remove_from_favorites);
        target.mAddToFavorites = res.getString(R.string.item_add_to_favorites);

        target.mChooserTitle = res.getString(R.string.item_set_chooser);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemImageView = null;
        target.mItemLoadingView = null;
        target.mItemLoadingViewProgressBar = null;
        target.mDownloadLayout = null;
        target.mDownloadProgressBar = null;

        // Clearing the listener stops the view from keeping the fragment reachable through the
        // anonymous click handler.
        view2131689632.setOnClickListener(null);
        view2131689632 = null;

        // Nulling target marks the bindings as cleared for the check at the top of this method.
        this.target = null;
    }
}
