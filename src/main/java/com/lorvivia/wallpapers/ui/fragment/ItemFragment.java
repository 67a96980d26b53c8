/*
 * Shows one wallpaper image full screen and lets the user toggle it as a favorite, download it to
 * the gallery, or set it as the wallpaper. download() and set() open a bottom sheet. Its choice
 * comes back through onItemTypeClick. If the file is not stored yet, the storage permission is
 * checked or requested, and downloadImage then loads the bitmap with Glide into a
 * DownloadImageTarget and passes it to ItemPresenter.saveImage. The written file arrives in
 * onPostExecuteSaveImage, which either adds it to the gallery or sets it: ADAPTED images go
 * straight to WallpaperManager, and other types go to another app through a chooser. The host must
 * implement both callback interfaces. mItem and mViewMode must be set from the arguments or the
 * saved state before onCreateView.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageAction;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.model.ImageVariation;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.presentation.presenter.FavoritesPresenter;
import com.lorvivia.wallpapers.presentation.presenter.ImageVariationPresenter;
import com.lorvivia.wallpapers.presentation.presenter.ItemPresenter;
import com.lorvivia.wallpapers.presentation.view.FavoritesView;
import com.lorvivia.wallpapers.presentation.view.ImageVariationView;
import com.lorvivia.wallpapers.presentation.view.ItemView;
import com.lorvivia.wallpapers.ui.adapter.ImageItemTypeAdapter;
import com.lorvivia.wallpapers.ui.fragment.dialog.ImageTypeBottomSheetDialogFragment;
import com.lorvivia.wallpapers.ui.fragment.feed.BaseFeedFragment;
import com.lorvivia.wallpapers.ui.listener.SimpleImageRequestListener;
import com.lorvivia.wallpapers.ui.target.DownloadImageTarget;
import com.lorvivia.wallpapers.ui.util.DeviceUtil;
import com.lorvivia.wallpapers.util.ImageStorageUtil;
import com.lorvivia.wallpapers.util.ImageTypeUtil;
import com.lorvivia.wallpapers.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Acts as the view for the three presenters and as the callback target of the image type adapter,
 * so the presenters report results by calling the view methods below.
 */
public class ItemFragment extends BaseFragment implements FavoritesView, ItemView, ImageVariationView,
        ImageItemTypeAdapter.Callbacks {

    /**
     * Used only as the log tag when setting the wallpaper throws.
     */
    private static final String TAG = ItemFragment.class.getSimpleName();

    /**
     * MODE_ITEM loads and shows the image in onStart. MODE_LOADING shows only the loading view,
     * and no image request is started.
     */
    public enum ViewMode {
        MODE_ITEM, MODE_LOADING
    }

    /**
     * setEnabledActions is called with false when the view is created and when a load fails. It is
     * called with true once the full image is ready. onItemClick fires when the image is tapped.
     */
    public interface Callbacks {
        void setEnabledActions(Image item, boolean isActive);

        void onItemClick();
    }

    /**
     * Called only after the favorites presenter confirms a change, not when the toggle is pressed.
     */
    public interface FavoritesCallbacks {
        void addToFavorites();

        void removeFromFavorites();
    }

    /**
     * The argument and saved-state keys share one string, but they are read from separate bundles,
     * so the two do not clash.
     */
    private static final String ARG_ITEM_ID = "item_image";

    private static final String KEY_ITEM_ID = "item_image";

    private static final String ARG_VIEW_MODE = "view_mode";

    private static final String KEY_VIEW_MODE = "view_mode";

    private static final String DIALOG_IMAGE_TYPE = "dialog_image_type";

    private static final String STORAGE_PERMISSION_NAME = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The four request codes encode action and type together. requestStoragePermissions and
     * onRequestPermissionsResult must agree on this mapping.
     */
    private static final int REQUEST_PERM_STORAGE_DOWNLOAD_ORIGINAL = 0;

    private static final int REQUEST_PERM_STORAGE_DOWNLOAD_ADAPTED = 1;

    private static final int REQUEST_PERM_STORAGE_SET_ORIGINAL = 2;

    private static final int REQUEST_PERM_STORAGE_SET_ADAPTED = 3;

    /**
     * Kept apart from the permission codes 0 to 3, so onActivityResult can tell the wallpaper
     * chooser result apart.
     */
    private static final int REQUEST_SET_WALLPAPER = 100;

    private static final int REQUEST_DIALOG_ITEM_TYPE = 101;

    /**
     * These are filled through the presenter binder's setValue, so they are non-null by the time
     * the lifecycle methods below use them.
     */
    @InjectPresenter
    ItemPresenter mItemPresenter;

    @InjectPresenter
    ImageVariationPresenter mImageVariationPresenter;

    @InjectPresenter
    FavoritesPresenter mFavoritesPresenter;

    @BindView(R.id.item_loading_view)
    LinearLayout mItemLoadingView;

    @BindView(R.id.item_loading_view_progress_bar)
    ProgressBar mItemLoadingViewProgressBar;

    @BindView(R.id.item_image_view)
    ImageView mItemImageView;

    @BindView(R.id.item_download_progress_bar)
    ProgressBar mDownloadProgressBar;

    @BindView(R.id.item_download_layout)
    RelativeLayout mDownloadLayout;

    @BindString(R.string.item_set_chooser)
    String mChooserTitle;

    @BindString(R.string.item_download_already_uploaded)
    String mDownloadAlreadyUploaded;

    @BindString(R.string.item_download_success)
    String mDownloadSuccess;

    @BindString(R.string.item_set_success)
    String mSetSuccess;

    @BindString(R.string.item_download_failed)
    String mDownloadFailed;

    @BindString(R.string.item_set_failed)
    String mSetFailed;

    @BindString(R.string.item_download_permission_explanation)
    String mDownloadPermissionExplanation;

    @BindString(R.string.item_download_permission_grant)
    String mDownloadPermissionGrant;

    @BindString(R.string.item_download_permission_denied)
    String mDownloadPermissionDenied;

    @BindString(R.string.item_add_to_favorites)
    String mAddToFavorites;

    @BindString(R.string.item_remove_from_favorites)
    String mRemoveFromFavorites;

    /**
     * Can be null when the stored id is 0 or unknown to the presenter. Most uses are guarded with
     * mItemPresenter.isValidItem.
     */
    private Image mItem;

    private Callbacks mCallbacks;

    private FavoritesCallbacks mFavoritesCallbacks;

    /**
     * onCreateView and onStart call equals on this field directly, so it must already be set from
     * a bundle.
     */
    private ViewMode mViewMode;

    /**
     * Kept so onItemTypeClick can dismiss the sheet once a type is picked.
     */
    private ImageTypeBottomSheetDialogFragment mImageTypeSelectionDialog;

    /**
     * Kept so onStop can cancel a download that is still running with Glide.clear.
     */
    private DownloadImageTarget mDownloadImageTarget;

    /**
     * Static, so it is computed once from the first activity that asks and shared by every
     * instance.
     */
    private static Resolution sImagePreviewResolution;

    //it indicates whether the image is uploaded after loading the fragment
    private boolean mIsUpload = false;


    /**
     * MODE_ITEM fragment for a given image id.
     */
    public static ItemFragment newInstance(int itemId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_ID, itemId);
        args.putSerializable(ARG_VIEW_MODE, ViewMode.MODE_ITEM);

        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * MODE_LOADING fragment with no id. getItemImage then reads the default 0.
     */
    public static ItemFragment newInstance() {
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIEW_MODE, ViewMode.MODE_LOADING);

        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment takes precedence over the activity as the host of both callback
        // interfaces.
        Object callbackFragment = getParentFragment();
        if (callbackFragment == null) {
            callbackFragment = context;
        }

        if (callbackFragment instanceof Callbacks) {
            mCallbacks = (Callbacks) callbackFragment;
        } else {
            // Fails fast at attach time, so a host that lacks either interface shows up at once
            // rather than through later null callbacks.
            throw new RuntimeException(callbackFragment.toString() + " must implement " +
                    Callbacks.class.getSimpleName());
        }

        if (callbackFragment instanceof FavoritesCallbacks) {
            mFavoritesCallbacks = (FavoritesCallbacks) callbackFragment;
        } else {
            throw new RuntimeException(callbackFragment.toString() + " must implement " +
                    FavoritesCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and adds the favorite toggle.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.bind(this, view);

        setProgressBarColored(mItemLoadingViewProgressBar);

        // In MODE_ITEM both the loading view and the image view stay visible. ItemRequestListener
        // hides the loading view once the image is ready.
        if (mViewMode.equals(ViewMode.MODE_LOADING)) {
            updateUi(false);
        } else {
            hideDownloadProgressBar();
            updateUi(true);
        }

        if (mCallbacks != null) {
            // Actions start disabled and are enabled only by ItemRequestListener.onResourceReady.
            mCallbacks.setEnabledActions(mItem, false);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The request is started on every onStart because onStop clears it, so the image reloads,
        // from the disk cache when possible, after the fragment returns. invalidateOptionsMenu
        // rebuilds the toggle for the current item.
        if (isAdded() && mItemPresenter.isValidItem(mItem)) {
            getActivity().invalidateOptionsMenu();
            if (mViewMode.equals(ViewMode.MODE_ITEM)) {
                getImageItemRequestBuilder(mItem).into(mItemImageView);
                mItemImageView.setContentDescription(mItem.getDescription());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the display request and any pending download. A cancelled download never reaches
        // DownloadImageTarget's callbacks.
        Glide.clear(mItemImageView);
        if (mDownloadImageTarget != null) {
            Glide.clear(mDownloadImageTarget);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mItemPresenter.deleteItemCacheFiles();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every later use of the callbacks checks for null, so calls arriving after detach are
        // dropped.
        mCallbacks = null;
        mFavoritesCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The id is saved only for a valid item. Otherwise, after a restore, getItemImage reads 0.
        if (mItemPresenter.isValidItem(mItem)) {
            outState.putInt(KEY_ITEM_ID, mItem.getId());
        }

        outState.putSerializable(KEY_VIEW_MODE, mViewMode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the wallpaper chooser counts as success. A cancelled chooser or any
        // other request goes to super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SET_WALLPAPER) {
            mItemPresenter.setImageSuccess(mItem);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERM_STORAGE_DOWNLOAD_ORIGINAL
                || requestCode == REQUEST_PERM_STORAGE_DOWNLOAD_ADAPTED
                || requestCode == REQUEST_PERM_STORAGE_SET_ORIGINAL
                || requestCode == REQUEST_PERM_STORAGE_SET_ADAPTED) {
            // grantResults is empty when the permission request was interrupted. That case, like a
            // denial, shows the denied toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                ImageAction action;
                ImageItemType.Type imageItemType;

                // Reverses requestStoragePermissions. For example, code 3 gives SET with ADAPTED.
                // Code 0 and any other value give DOWNLOAD with ORIGINAL.
                switch (requestCode) {
                    case REQUEST_PERM_STORAGE_DOWNLOAD_ADAPTED:
                        action = ImageAction.DOWNLOAD;
                        imageItemType = ImageItemType.Type.ADAPTED;
                        break;
                    case REQUEST_PERM_STORAGE_SET_ORIGINAL:
                        action = ImageAction.SET;
                        imageItemType = ImageItemType.Type.ORIGINAL;
                        break;
                    case REQUEST_PERM_STORAGE_SET_ADAPTED:
                        action = ImageAction.SET;
                        imageItemType = ImageItemType.Type.ADAPTED;
                        break;
                    case REQUEST_PERM_STORAGE_DOWNLOAD_ORIGINAL:
                    default:
                        action = ImageAction.DOWNLOAD;
                        imageItemType = ImageItemType.Type.ORIGINAL;
                        break;
                }

                // Calls downloadImage, not download, because the permission is now granted and
                // needs no second check.
                downloadImage(action, imageItemType);
            } else {
                Toast.makeText(getContext(), mDownloadPermissionDenied, Toast.LENGTH_LONG)
                        .show();
            }
        }

        // super is called for every request code, including the storage codes already handled
        // above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onAddToFavoritesSuccess() {
        // Rebuilding the menu makes onCreateOptionsMenu swap the star icon and title to the new
        // favorite state.
        getActivity().invalidateOptionsMenu();
        if (mFavoritesCallbacks != null) {
            mFavoritesCallbacks.addToFavorites();
        }
    }

    @Override
    public void onRemoveFromFavoritesSuccess() {
        getActivity().invalidateOptionsMenu();
        if (mFavoritesCallbacks != null) {
            mFavoritesCallbacks.removeFromFavorites();
        }
    }

    @Override
    public void downloadImageSuccess() {
        Context context = getContext();
        if (context != null) {
            // The getContext null check keeps a late presenter callback after detach from making a
            // Toast with no context.
            Toast.makeText(context, mDownloadSuccess, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setImageSuccess() {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, mSetSuccess, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteSaveImage() {
        // downloadImage already shows the indeterminate bar before the Glide load, so it is shown
        // here only if it is still hidden.
        if (mDownloadLayout.getVisibility() != View.VISIBLE) {
            showDownloadProgressBar();
        }
    }

    @Override
    public void onPostExecuteSaveImage(File outputFile, Image image, ImageAction action,
                                       ImageItemType.Type imageItemType) {
        // UI work is skipped when the fragment is no longer added, because the views and context
        // would be stale.
        if (isAdded()) {
            hideDownloadProgressBar();
            // A null file means saving failed. The toast then matches the action.
            if (outputFile == null) {
                actionImageFailed(action);
            } else {
                if (action.equals(ImageAction.DOWNLOAD)) {
                    // A downloaded file is first announced to the media scanner and then reported
                    // to the presenter as a success.
                    addImageFileToGallery(outputFile);
                    mItemPresenter.downloadImageSuccess(image);
                } else {
                    // For SET, the freshly written file goes straight to setImage, which picks the
                    // direct or app-based path by type.
                    setImage(image, imageItemType, outputFile);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_item_pager, menu);

        MenuItem favoriteToggle = menu.findItem(R.id.menu_item_favorite_toggle);
        // The toggle is hidden when no valid item is loaded, such as in MODE_LOADING.
        favoriteToggle.setVisible(mItemPresenter.isValidItem(mItem));

        // A filled star with a remove title marks a favorite. An outlined star with an add title
        // marks the rest.
        if (mFavoritesPresenter.isFavorite(mItem)) {
            favoriteToggle.setIcon(R.drawable.ic_star_white_24dp);
            favoriteToggle.setTitle(mRemoveFromFavorites);
        } else {
            favoriteToggle.setIcon(R.drawable.ic_star_border_white_24dp);
            favoriteToggle.setTitle(mAddToFavorites);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.menu_item_favorite_toggle:
                // The menu is not changed here. It is rebuilt in onAddToFavoritesSuccess or
                // onRemoveFromFavoritesSuccess once the presenter confirms.
                mFavoritesPresenter.toggleFavorite(mItem);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @OnClick(R.id.item_image_view)
    public void onImageClick() {
        if (mCallbacks != null) {
            mCallbacks.onItemClick();
        }
    }

    @Override
    public void onItemTypeClick(ImageItemType.Type imageItemType, ImageAction action) {
        // The sheet is dismissed before acting, so it does not stay over the permission prompt or
        // chooser.
        if (mImageTypeSelectionDialog != null) {
            mImageTypeSelectionDialog.dismiss();
        }

        if (mItemPresenter.isValidItem(mItem)) {
            if (action.equals(ImageAction.SET)) {
                // For SET, an existing stored file skips both the permission check and the
                // download. Otherwise, for example SET with ORIGINAL and no file, the download
                // path runs with action SET.
                if (ImageStorageUtil.isExistsFile(getActivity(), mItem, imageItemType)) {
                    set(imageItemType);
                } else {
                    download(ImageAction.SET, imageItemType);
                }
            } else {
                download(ImageAction.DOWNLOAD, imageItemType);
            }
        }
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        if (arguments != null) {
            // getItemImage returns null when the bundle has no id, for example for the no-argument
            // newInstance.
            mItem = getItemImage(arguments, ARG_ITEM_ID);
            mViewMode = (ViewMode) arguments.getSerializable(ARG_VIEW_MODE);
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        // Called with null on first creation, and then the values from initArguments are kept. On
        // restore, the saved values replace them.
        if (savedInstanceState != null) {
            mItem = getItemImage(savedInstanceState, KEY_ITEM_ID);
            mViewMode = (ViewMode) savedInstanceState.getSerializable(KEY_VIEW_MODE);
        }
    }

    @Override
    protected void updateUiForError() {
        // The isAdded guard keeps the base error UI and the host callback from running on a
        // detached fragment.
        if (isAdded()) {
            super.updateUiForError();

            if (mCallbacks != null) {
                mCallbacks.setEnabledActions(mItem, false);
            }
        }
    }

    /**
     * Returns whether image is uploaded after loading the fragment
     */
    public boolean isUpload() {
        return mIsUpload;
    }

    /**
     * Public entry points for the host. Both read mItem.getId() in showImageTypeSelectionDialog,
     * so they need a loaded item.
     */
    public void download() {
        showImageTypeSelectionDialog(ImageAction.DOWNLOAD);
    }

    public void set() {
        showImageTypeSelectionDialog(ImageAction.SET);
    }

    private void download(ImageAction action, ImageItemType.Type imageItemType) {
        // When permission is missing, the request goes out and the work resumes later in
        // onRequestPermissionsResult, not here.
        if (!checkStoragePermissions()) {
            requestStoragePermissionsWithRationale(action, imageItemType);
        } else {
            // Storage permissions already available.
            downloadImage(action, imageItemType);
        }
    }

    private void set(ImageItemType.Type imageItemType) {
        // Assumes the file is already stored. onItemTypeClick checks this before calling.
        setImage(mItem, imageItemType);
    }

    private Resolution getImagePreviewResolution() {
        // Lazily computed from the real screen size. Example: a 1080 by 1920 screen gives those
        // sizes to the Glide override in getImageItemRequestBuilder.
        if (sImagePreviewResolution == null) {
            sImagePreviewResolution = DeviceUtil.getScreenRealResolution(getActivity());
        }

        return sImagePreviewResolution;
    }

    @Nullable
    private Image getItemImage(Bundle bundle, String key) {
        // A missing key reads as 0, and the presenter's answer for that id, possibly null, is
        // returned.
        int itemId = bundle.getInt(key, 0);
        return mItemPresenter.getImageById(itemId);
    }

    private void updateUi(Boolean isShowItem) {
        // true shows the image and requests focus but keeps the loading view visible over it until
        // the listener hides it. false hides the image.
        if (isShowItem) {
            mItemLoadingView.setVisibility(View.VISIBLE);
            mItemImageView.setVisibility(View.VISIBLE);
            mItemImageView.requestFocus();
        } else {
            mItemImageView.setVisibility(View.GONE);
            mItemLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private GenericRequestBuilder<String, ?, ?, GlideDrawable> getThumbnailRequestBuilder(
            Image image) {
        // The small feed preview is reused as a fast, high-priority placeholder, shown without
        // animation while the full image loads.
        return BaseFeedFragment.getImageSmallPreviewRequestBuilder(getActivity(), image)
                .listener(new SimpleImageRequestListener<GlideDrawable>(this))
                .priority(Priority.HIGH)
                .fallback(R.drawable.image_empty)
                .error(R.drawable.image_empty)
                .dontAnimate();
    }

    private GenericRequestBuilder getImageItemRequestBuilder(Image image) {
        Resolution imageResolution = getImagePreviewResolution();

        // The full-screen view always shows the ADAPTED variant, whichever type the user later
        // downloads or sets.
        String imageUrl =
                mImageVariationPresenter.getItemImageVariationUrl(image, ImageItemType.Type.ADAPTED);
        // DiskCacheStrategy.ALL caches both the source and the resized result. The override to the
        // screen resolution plus centerCrop fills the screen. ItemRequestListener updates the
        // loading view and actions.
        return Glide.with(getActivity())
                .load(imageUrl)
                .listener(new ItemRequestListener(this))
                .thumbnail(getThumbnailRequestBuilder(image))
                .fallback(R.drawable.image_empty)
                .error(R.drawable.image_empty)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(imageResolution.getWidth(), imageResolution.getHeight()).centerCrop();
    }

    private boolean checkStoragePermissions() {
        boolean result = true;
        // Below API 23 the permission is granted at install, so the result stays true. On 23 and
        // above, a null context counts as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = getContext();
            result = context != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    private void requestStoragePermissionsWithRationale(final ImageAction action,
                                                        final ImageItemType.Type imageItemType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the system advises a rationale, a Snackbar explains it and its action button
            // starts the same request. Otherwise the request is made at once.
            if (shouldShowRequestPermissionRationale(STORAGE_PERMISSION_NAME)) {
                CoordinatorLayout view = ButterKnife.findById(getActivity(), R.id.coordinator_layout);
                Snackbar.make(view, mDownloadPermissionExplanation, Snackbar.LENGTH_LONG)
                        .setAction(mDownloadPermissionGrant,
                                v -> requestStoragePermissions(action, imageItemType))
                        .show();
            } else {
                requestStoragePermissions(action, imageItemType);
            }
        }
    }

    private void requestStoragePermissions(ImageAction action,
                                           ImageItemType.Type imageItemType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int requestCode;

            // Example: DOWNLOAD with ADAPTED gives code 1. Any type other than ORIGINAL counts as
            // adapted.
            if (action.equals(ImageAction.SET)) {
                if (imageItemType.equals(ImageItemType.Type.ORIGINAL)) {
                    requestCode = REQUEST_PERM_STORAGE_SET_ORIGINAL;
                } else {
                    requestCode = REQUEST_PERM_STORAGE_SET_ADAPTED;
                }
            } else {
                if (imageItemType.equals(ImageItemType.Type.ORIGINAL)) {
                    requestCode = REQUEST_PERM_STORAGE_DOWNLOAD_ORIGINAL;
                } else {
                    requestCode = REQUEST_PERM_STORAGE_DOWNLOAD_ADAPTED;
                }
            }

            // Uses the fragment's requestPermissions, so the result is delivered to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{STORAGE_PERMISSION_NAME}, requestCode);
        }
    }

    private void showImageTypeSelectionDialog(ImageAction action) {
        // A new sheet is built on every call, and the reference is replaced so onItemTypeClick
        // dismisses the latest one.
        mImageTypeSelectionDialog = ImageTypeBottomSheetDialogFragment.newInstance(mItem.getId(),
                action);
        // This fragment becomes the target with REQUEST_DIALOG_ITEM_TYPE, and the sheet gets the
        // same ItemPresenter instance.
        mImageTypeSelectionDialog.setTargetFragment(ItemFragment.this, REQUEST_DIALOG_ITEM_TYPE);
        mImageTypeSelectionDialog.setItemPresenter(mItemPresenter);
        mImageTypeSelectionDialog.show(getFragmentManager(), DIALOG_IMAGE_TYPE);
    }

    private void downloadImage(ImageAction action, ImageItemType.Type imageItemType) {
        if (isAdded()) {
            // Each failed check below ends in actionImageFailed, which picks the download or set
            // failure toast by action.
            if (!mItemPresenter.isValidItem(mItem)) {
                actionImageFailed(action);
            } else if (ImageStorageUtil.isExistsFile(getActivity(), mItem, imageItemType)) {
                // When the file already exists, SET uses it directly. DOWNLOAD only scans it into
                // the gallery again and says it is already there, without a new download.
                if (action.equals(ImageAction.SET)) {
                    setImage(mItem, imageItemType);
                } else {
                    File file = ImageStorageUtil.getStorageFile(getActivity(), mItem, imageItemType);
                    addImageFileToGallery(file);

                    Toast.makeText(getContext(), mDownloadAlreadyUploaded, Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                File storageDirectory = ImageStorageUtil.getStorageDir();
                // The download is attempted only when the storage directory already exists.
                if (!storageDirectory.exists()) {
                    actionImageFailed(action);
                } else {
                    ImageVariation imageVariation = mImageVariationPresenter
                            .getItemImageVariation(mItem, imageItemType);
                    if (imageVariation == null) {
                        actionImageFailed(action);
                    } else {
                        // Resolves the pixel size for the chosen variant. A null size counts as a
                        // failure, the same as a missing variant.
                        Resolution imageResolution =
                                ImageTypeUtil.getImageResolution(getActivity(), imageVariation);
                        if (imageResolution == null) {
                            actionImageFailed(action);
                        } else {
                            // The bar is shown before the load starts, which is why
                            // onPreExecuteSaveImage shows it only when hidden.
                            showDownloadProgressBar();
                            mDownloadImageTarget =
                                    new DownloadImageTarget(ItemFragment.this, mItem, action,
                                            imageItemType, new DownloadImageTarget.Callbacks() {
                                        @Override
                                        public void onSuccess(Bitmap bitmap, File outputFile,
                                                              Image image, ImageAction action,
                                                              ImageItemType.Type imageItemType) {
                                            // The bitmap, file and request details go to the
                                            // presenter for saving. The result comes back to
                                            // onPostExecuteSaveImage.
                                            mItemPresenter.saveImage(bitmap, outputFile, image,
                                                    action, imageItemType);
                                        }

                                        @Override
                                        public void onFailed() {
                                            // On failure the bar is hidden here because the
                                            // presenter is never reached.
                                            hideDownloadProgressBar();
                                            actionImageFailed(action);
                                        }
                                    });

                            // Loads the variant's own URL as a bitmap at the variant's resolution,
                            // center-cropped, at high priority. The target is stored so onStop can
                            // cancel it.
                            Glide.with(getActivity()).load(imageVariation.getUrl())
                                    .asBitmap()
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .override(imageResolution.getWidth(), imageResolution.getHeight())
                                    .into(mDownloadImageTarget);
                        }
                    }
                }
            }
        }
    }

    private void setImage(Image image, ImageItemType.Type imageItemType) {
        File file = ImageStorageUtil.getStorageFile(getActivity(), image, imageItemType);
        // A null file counts as a set failure, with no download attempted.
        if (file == null) {
            setImageFailed();
        } else {
            setImage(image, imageItemType, file);
        }
    }

    private void setImage(Image image, ImageItemType.Type imageItemType, File file) {
        // Only ADAPTED images are set directly through WallpaperManager. Every other type goes to
        // another app through a chooser.
        if (imageItemType.equals(ImageItemType.Type.ADAPTED)) {
            setWallpaper(image, imageItemType, file);
        } else {
            setWallpaperViaApp(file);
        }
    }

    /**
     * Same null-file handling as setImage, but it always uses the direct WallpaperManager path.
     */
    private void setWallpaper(Image image, ImageItemType.Type imageItemType) {
        File file = ImageStorageUtil.getStorageFile(getActivity(), image, imageItemType);

        if (file == null) {
            setImageFailed();
        } else {
            setWallpaper(image, imageItemType, file);
        }
    }

    private void setWallpaper(Image image, ImageItemType.Type imageItemType,
                              File file) {
        // Decodes the whole file into memory. A null bitmap, for example from a missing or corrupt
        // file, is treated as a failure.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        Resolution imageResolution =
                ImageTypeUtil.getImageResolution(getActivity(), image, imageItemType);

        if (bitmap == null || imageResolution == null) {
            setImageFailed();
        } else {
            WallpaperManager wallpaperManager =
                    WallpaperManager.getInstance(getContext().getApplicationContext());

            try {
                // The bitmap is set before the desired dimensions are suggested, and success is
                // reported only if neither call throws.
                wallpaperManager.setBitmap(bitmap);
                wallpaperManager.suggestDesiredDimensions(imageResolution.getWidth(),
                        imageResolution.getHeight());
                mItemPresenter.setImageSuccess(image);
            } catch (IOException e) {
                setImageFailed();
                // The log message includes the error message, the stack trace and the image id to
                // help trace a failed set.
                String exceptionMessage = "Wallpaper set failure!\n" +
                        "Error: " + e.getMessage() + "\n" +
                        "Trace: " + Arrays.toString(e.getStackTrace()) + "\n" +
                        "Image: " + image.getImageId();
                Log.e(TAG, exceptionMessage);
            }
        }
    }

    /**
     * Same null-file handling as setImage, but it always uses the app chooser path.
     */
    private void setWallpaperViaApp(Image image, ImageItemType.Type imageItemType) {
        File file = ImageStorageUtil.getStorageFile(getActivity(), image, imageItemType);

        if (file == null) {
            setImageFailed();
        } else {
            setWallpaperViaApp(file);
        }
    }

    private void setWallpaperViaApp(File file) {
        // The URI comes from ImageUtil. From API 24 on, the read grant flag below lets the
        // receiving app open it.
        Uri fileUri = ImageUtil.getImageFileUri(getContext(), file);

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(fileUri, "image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // When no installed app handles ACTION_ATTACH_DATA for images, the set fails at once
        // instead of showing an empty chooser.
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            setImageFailed();
        } else {
            Intent chooserIntent = Intent.createChooser(intent, mChooserTitle);
            // The outcome arrives in onActivityResult under REQUEST_SET_WALLPAPER, where only
            // RESULT_OK is reported as success.
            startActivityForResult(chooserIntent, REQUEST_SET_WALLPAPER);
        }
    }

    private void downloadImageFailed() {
        // The null check lets these toasts be called safely from async callbacks after detach.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, mDownloadFailed, Toast.LENGTH_SHORT).show();
        }
    }

    private void setImageFailed() {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, mSetFailed, Toast.LENGTH_SHORT).show();
        }
    }

    private void actionImageFailed(ImageAction action) {
        // Any action other than DOWNLOAD shows the set failure text.
        if (action.equals(ImageAction.DOWNLOAD)) {
            downloadImageFailed();
        } else {
            setImageFailed();
        }
    }

    private void addImageFileToGallery(File file) {
        Context context = getContext();
        if (context != null) {
            // The media scanner broadcast with a file URI makes the saved image show up in the
            // gallery.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(mediaScanIntent);
        }
    }

    private void showDownloadProgressBar() {
        // Indeterminate mode, used while the total size is unknown.
        mDownloadProgressBar.setIndeterminate(true);
        mDownloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Determinate mode. Example: totalSize 200 and progressSize 50 fill a quarter of the bar, with
     * the secondary progress filling the whole track.
     */
    private void showDownloadProgressBar(int totalSize, int progressSize) {
        mDownloadProgressBar.setIndeterminate(false);
        mDownloadLayout.setVisibility(View.VISIBLE);
        mDownloadProgressBar.setMax(totalSize);
        mDownloadProgressBar.setSecondaryProgress(totalSize);
        mDownloadProgressBar.setProgress(progressSize);
    }

    private void hideDownloadProgressBar() {
        mDownloadLayout.setVisibility(View.GONE);
        // Resetting to indeterminate means the next show starts without stale determinate
        // progress.
        mDownloadProgressBar.setIndeterminate(true);
    }

    /**
     * Listener for the full-size image request. It reports load results to the loading view, the
     * host actions and mIsUpload.
     */
    private class ItemRequestListener extends SimpleImageRequestListener<GlideDrawable> {

        ItemRequestListener(BaseFragment fragment) {
            super(fragment);
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                   boolean isFirstResource) {
            // The base listener decides whether the error is handled. Only then is the loading
            // view hidden and the host actions disabled.
            boolean result = super.onException(e, model, target, isFirstResource);

            if (result) {
                mItemLoadingView.setVisibility(View.GONE);
                if (mCallbacks != null) {
                    mCallbacks.setEnabledActions(mItem, false);
                }
            }

            // Returning false lets Glide go on and show the error drawable set on the request.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model,
                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                       boolean isFirstResource) {
            if (isAdded()) {
                mItemLoadingView.setVisibility(View.GONE);
                // Marks that an image was loaded since the fragment was created. isUpload exposes
                // this to callers.
                mIsUpload = true;
                if (mCallbacks != null) {
                    mCallbacks.setEnabledActions(mItem, true);
                }
            }

            // Returning false lets Glide put the drawable into the image view as usual.
            return false;
        }
    }
}
