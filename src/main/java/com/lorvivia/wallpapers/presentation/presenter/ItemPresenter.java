/*
 * Backs a single-image screen. It finds images by id and reports download and set actions as
 * popularity events. It also writes a bitmap to a file on a background task whose start and finish
 * go to the view. Files saved for the SET action are remembered so deleteItemCacheFiles can pass
 * them all to the storage helper together.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.api.model.WcTypePopularity;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageAction;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.presentation.view.ItemView;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.task.SaveImageFileTask;
import com.lorvivia.wallpapers.util.DataFetcherUtil;
import com.lorvivia.wallpapers.util.ImageStorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class ItemPresenter extends BaseRealmPresenter<ItemView> {

    /**
     * Grows with every SET save made through this presenter and is handed whole to the storage
     * helper on deletion.
     */
    private List<File> mCacheFiles = new ArrayList<>();

    public boolean isValidItem(Image image) {
        return isValidObject(image);
    }
    @Nullable
    public Image getImageById(int id) {
        return ImageRepository.newInstance(getRealm()).findById(id);
    }

    public void deleteItemCacheFiles() {
        ImageStorageUtil.deleteCacheFiles(mCacheFiles);
    }

    public void addFileToItemCache(File file) {
        mCacheFiles.add(file);
    }

    /**
     * The view is notified even for an invalid image; only the popularity report is skipped.
     */
    public void downloadImageSuccess(Image image) {
        if (isValidItem(image)) {
            DataFetcherUtil.addImagePopularity(image, WcTypePopularity.DOWNLOAD);
        }
        getViewState().downloadImageSuccess();
    }

    /**
     * Same pattern as downloads, but counted as a SET popularity event.
     */
    public void setImageSuccess(Image image) {
        if (isValidItem(image)) {
            DataFetcherUtil.addImagePopularity(image, WcTypePopularity.SET);
        }
        getViewState().setImageSuccess();
    }

    public void saveImage(Bitmap bitmap, File imageFile, Image image, ImageAction imageAction, ImageItemType.Type imageItemType) {
        // Only SET saves are tracked for cleanup, and the file is recorded before the task starts,
        // so it is listed whatever the save's outcome.
        if (imageAction.equals(ImageAction.SET)) {
            addFileToItemCache(imageFile);
        }
        SaveFileTask saveFileTask = new SaveFileTask(bitmap, imageFile, image, imageAction, imageItemType);
        saveFileTask.execute();
    }

    /**
     * Carries the image, action and item type through the background save so onPostExecute can
     * return them to the view with the resulting file.
     */
    private class SaveFileTask extends SaveImageFileTask {
        private Image mImage;
        private ImageAction mAction;
        private ImageItemType.Type mImageItemType;

        SaveFileTask(Bitmap sourceBitmap, File sourceFile, Image image, ImageAction action, ImageItemType.Type imageItemType) {
            super(sourceBitmap, sourceFile);
            mImage = image;
            mAction = action;
            mImageItemType = imageItemType;
        }

        @Override
        protected void onPreExecute() {
            getViewState().onPreExecuteSaveImage();
        }

        @Override
        protected void onPostExecute(File resultFile) {
            getViewState().onPostExecuteSaveImage(resultFile, mImage, mAction, mImageItemType);
        }
    }
}
