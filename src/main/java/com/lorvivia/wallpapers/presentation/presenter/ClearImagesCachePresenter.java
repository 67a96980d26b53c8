/*
 * Clears Glide's image caches. Memory is cleared on the calling thread, which Glide requires to be
 * the main thread. The disk cache is cleared in an AsyncTask, because Glide requires disk clearing
 * off the main thread.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.os.AsyncTask;

import com.arellomobile.mvp.InjectViewState;
import com.bumptech.glide.Glide;
import com.lorvivia.wallpapers.presentation.view.ClearImagesCacheView;

@InjectViewState
public class ClearImagesCachePresenter extends BasePresenter<ClearImagesCacheView> {
    private class ClearImagesCacheTask extends AsyncTask<Void, Void, Void> {
        private Glide mGlide;

        ClearImagesCacheTask(Glide glide) {
            mGlide = glide;
        }

        @Override
        protected Void doInBackground(Void... v) {
            mGlide.clearDiskCache();
            return null;
        }
    }

    private Glide mGlide;

    /**
     * Uses the base class's no-argument constructor, so getPreferences returns null for this
     * presenter.
     */
    public ClearImagesCachePresenter(Glide glide) {
        mGlide = glide;
    }

    public void clearImagesCache() {
        mGlide.clearMemory();
        ClearImagesCacheTask clearImagesCacheTask = new ClearImagesCacheTask(mGlide);
        clearImagesCacheTask.execute();
    }
}
