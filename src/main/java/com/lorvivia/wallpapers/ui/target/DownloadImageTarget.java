/*
 * Glide target that receives a loaded Bitmap and works out the File it belongs in, then hands both
 * to Callbacks.onSuccess; it writes nothing itself. For ImageAction.DOWNLOAD the path comes from
 * ImageStorageUtil.getStorageFilePath, and for any other action a name from getFilename is placed
 * in the external cache directory. A null bitmap, an unresolved path or name, and a failed load
 * all end in Callbacks.onFailed.
 */
package com.lorvivia.wallpapers.ui.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageAction;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.ui.fragment.BaseFragment;
import com.lorvivia.wallpapers.util.ImageStorageUtil;

import java.io.File;

/**
 * Simple image target.
 * <p>
 * <p>
 */
public class DownloadImageTarget extends SimpleTarget<Bitmap> {

    private BaseFragment mFragment;

    private Image mImage;
    private ImageAction mAction;
    private ImageItemType.Type mImageItemType;

    /**
     * Optional; when null, both outcomes are dropped without notice.
     */
    private Callbacks mCallbacks;


    public DownloadImageTarget(BaseFragment fragment,
                               Image image, ImageAction action, ImageItemType.Type imageItemType,
                               @Nullable Callbacks callbacks) {
        mFragment = fragment;

        mImage = image;
        mAction = action;
        mImageItemType = imageItemType;

        mCallbacks = callbacks;
    }


    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Path lookup needs the fragment's activity and context, so a result arriving after the
        // fragment is removed produces no callback at all.
        if (mFragment.isAdded()) {

            if (resource == null) {

                onFailed();
                return;
            }

            File outputFile;

            if (mAction.equals(ImageAction.DOWNLOAD)) {

                String filePath = ImageStorageUtil.getStorageFilePath(mFragment.getActivity(),
                        mImage, mImageItemType);

                if (filePath == null) {

                    onFailed();
                    return;
                }

                outputFile = new File(filePath);

            } else {

                String filename = ImageStorageUtil.getFilename(mFragment.getActivity(), mImage,
                        mImageItemType);
                // The cache directory is fetched before the name check; only a null filename
                // counts as a failure here.
                File externalCacheDir = ImageStorageUtil.getExternalCacheDir(mFragment.getContext());

                if (filename == null) {

                    onFailed();
                    return;
                }

                outputFile = new File(externalCacheDir, filename);
            }

            if (mCallbacks != null) {

                mCallbacks.onSuccess(resource, outputFile, mImage, mAction, mImageItemType);
            }

        }
    }

    /**
     * A failed load, such as a network error, is reported like a failed save.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (mFragment.isAdded()) {
            onFailed();
        }
    }

    /**
     * {@link DownloadImageTarget} callbacks.
     */
    public interface Callbacks {

        void onSuccess(Bitmap resource, File outputFile, Image image,
                       ImageAction action,
                       ImageItemType.Type imageItemType);

        void onFailed();
    }


    /**
     * Null-checked wrapper so every failure branch can call it whether or not callbacks were
     * given.
     */
    private void onFailed() {
        if (mCallbacks != null) {
            mCallbacks.onFailed();
        }
    }

}
