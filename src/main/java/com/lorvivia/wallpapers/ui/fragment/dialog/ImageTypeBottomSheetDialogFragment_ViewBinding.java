package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

/**
 * Binds the image type list of the bottom sheet.
 */
public class ImageTypeBottomSheetDialogFragment_ViewBinding<T extends ImageTypeBottomSheetDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ImageTypeBottomSheetDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no bottom_sheet_list or it is not a RecyclerView.
        target.mBottomSheetList = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_list, "field 'mBottomSheetList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBottomSheetList = null;

        this.target = null;
    }
}
