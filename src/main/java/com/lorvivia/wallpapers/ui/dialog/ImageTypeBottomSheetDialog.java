package com.lorvivia.wallpapers.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;

/**
 * Bottom sheet dialog of ImageTypeBottomSheetDialogFragment, which sets its content view.
 */
public class ImageTypeBottomSheetDialog extends BottomSheetDialog {

    public ImageTypeBottomSheetDialog(@NonNull Context context) {
        super(context);
    }
}
