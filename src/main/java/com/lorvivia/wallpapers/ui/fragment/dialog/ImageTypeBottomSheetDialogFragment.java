/*
 * Offers a bottom sheet where the user picks one of three variants of an image for a given action:
 * adapted, adapted landscape or original. newInstance stores the image id and action in the
 * arguments. onCreate takes the target fragment as the callbacks that receive the choice.
 * onCreateDialog looks the image up through an ItemPresenter and fills a RecyclerView with the
 * three items through ImageItemTypeAdapter. setItemPresenter, called before the dialog is created,
 * lets the caller share its own presenter; otherwise a new one is made.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageAction;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.presentation.presenter.ItemPresenter;
import com.lorvivia.wallpapers.ui.adapter.ImageItemTypeAdapter;
import com.lorvivia.wallpapers.ui.dialog.ImageTypeBottomSheetDialog;
import com.lorvivia.wallpapers.util.ImageTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageTypeBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Argument keys; the action goes in as a Serializable, so ImageAction has to stay
     * serializable.
     */
    private static final String ARG_IMAGE_ID = "image_id";
    private static final String ARG_IMAGE_ACTION = "image_action";

    @BindView(R.id.bottom_sheet_list) RecyclerView mBottomSheetList;

    private ImageItemTypeAdapter.Callbacks mCallbacks;
    private ItemPresenter mItemPresenter;

    public static ImageTypeBottomSheetDialogFragment newInstance(int id, ImageAction action) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_ID, id);
        args.putSerializable(ARG_IMAGE_ACTION, action);

        ImageTypeBottomSheetDialogFragment fragment = new ImageTypeBottomSheetDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller has to set a target fragment with setTargetFragment before showing the sheet,
        // because it is the only source of the callbacks.
        Fragment targetFragment = getTargetFragment();

        if (!(targetFragment instanceof ImageItemTypeAdapter.Callbacks)) {
            throw new RuntimeException(targetFragment.toString()
                    + " must implement ImageItemTypeAdapter.Callbacks");
        }

        mCallbacks = (ImageItemTypeAdapter.Callbacks) targetFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageTypeBottomSheetDialog bottomSheetDialog = new ImageTypeBottomSheetDialog(getContext());

        // These defaults, image 0 and DOWNLOAD, apply only when there are no arguments; if
        // arguments exist but lack the action key, getSerializable yields null.
        int imageId = 0;
        ImageAction imageAction = ImageAction.DOWNLOAD;
        Bundle args = getArguments();

        if (args != null) {
            imageId = args.getInt(ARG_IMAGE_ID, 0);
            imageAction = (ImageAction) args.getSerializable(ARG_IMAGE_ACTION);
        }

        // The presenter is set through setItemPresenter and is not kept in the arguments, so a
        // sheet recreated by the system looks the image up with a presenter of its own.
        if (mItemPresenter == null) {
            mItemPresenter = new ItemPresenter();
        }
        Image image = mItemPresenter.getImageById(imageId);

        // When no image has that id, the sheet is returned empty, with no content view, instead of
        // failing.
        if (image != null) {
            View contentView = getDialogView(image, imageAction);
            bottomSheetDialog.setContentView(contentView);
        }

        return bottomSheetDialog;
    }

    public void setItemPresenter(ItemPresenter presenter) {
        mItemPresenter = presenter;
    }

    private View getDialogView(Image image, ImageAction imageAction) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.image_type_selection_dialog, null);
        // Because binding happens here and not in onCreateDialog, mBottomSheetList is set only
        // when an image was found.
        ButterKnife.bind(this, contentView);

        // Fixed size tells RecyclerView that content changes do not alter the list's own size; the
        // list here always holds three items.
        mBottomSheetList.setHasFixedSize(true);
        mBottomSheetList.setLayoutManager(new LinearLayoutManager(getContext()));

        ImageItemTypeAdapter typeAdapter = new ImageItemTypeAdapter(getImageItemTypes(image), imageAction, mCallbacks);
        mBottomSheetList.setAdapter(typeAdapter);

        return contentView;
    }

    private List<ImageItemType> getImageItemTypes(Image image) {
        // Items appear in the sheet in the order they are added: adapted, adapted landscape,
        // original.
        List<ImageItemType> items = new ArrayList<>();

        items.add(getItemAdapted(image));
        items.add(getItemAdaptedLandscape(image));
        items.add(getItemOriginal(image));

        return items;
    }

    /**
     * Each of the three item builders passes the activity, the image, the variant type and that
     * variant's icon and label resources to ImageTypeUtil.
     */
    private ImageItemType getItemAdapted(Image image) {
        return ImageTypeUtil.getImageItemType(getActivity(), image, ImageItemType.Type.ADAPTED,
                R.drawable.ic_crop_adapted_24dp, R.string.item_crop_adapted);
    }

    private ImageItemType getItemAdaptedLandscape(Image image) {
        return ImageTypeUtil.getImageItemType(getActivity(), image, ImageItemType.Type.ADAPTED_LANDSCAPE,
                R.drawable.ic_crop_adapted_landscape_24dp, R.string.item_crop_adapted_landscape);
    }

    private ImageItemType getItemOriginal(Image image) {
        return ImageTypeUtil.getImageItemType(getActivity(), image, ImageItemType.Type.ORIGINAL,
                R.drawable.ic_crop_original_24dp, R.string.item_crop_original);
    }
}
