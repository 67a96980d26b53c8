/*
 * Shows a feed of images as a loading-aware RecyclerView list, and feeds Glide's ListPreloader
 * with the same requests used for display. The base LoadingListAdapter drives holder creation and
 * binding through getItemViewHolder and bindItemHolder. Each bound holder asks the presenter
 * whether its image is new and asks the Callbacks for a Glide request builder. Clicks and request
 * building both go back to the Callbacks given at construction, so the preloader and the rows load
 * images the same way.
 */
package com.lorvivia.wallpapers.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.ListPreloader;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.presentation.presenter.BaseFeedPresenter;

import java.util.Collections;
import java.util.List;

public class FeedImageAdapter
        extends LoadingListAdapter<Image>
        implements ListPreloader.PreloadModelProvider<Image> {

    private BaseFeedPresenter mFeedPresenter;
    private Resolution mImageResolution;
    private Callbacks mCallbacks;

    public FeedImageAdapter(BaseFeedPresenter feedPresenter,
                            List<Image> sourceItemsList,
                            Resolution resolution,
                            @NonNull Callbacks callbacks) {
        // The same callbacks object serves both the base class's loading callbacks and this
        // adapter's image callbacks.
        super(sourceItemsList, callbacks);
        mFeedPresenter = feedPresenter;
        mImageResolution = resolution;
        mCallbacks = callbacks;
    }


    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(LayoutInflater inflater, ViewGroup container) {
        return new ImageViewHolder(inflater, container);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads straight from the source list, so position must index an existing image; a
        // position outside the list throws.
        Image image = getSourceItemsList().get(position);
        ((ImageViewHolder) holder).bindItem(image);
    }

    /**
     * Returns a one-item list with the item at position, or an empty list beyond the last index
     * (the loading row). With 10 items, position 9 gives [item 9] and position 10 gives [].
     */
    @Override
    public List<Image> getPreloadItems(int position) {
        return getSourceItemsList().size() <= position ? Collections.<Image>emptyList() :
                getSourceItemsList().subList(position, position + 1);
    }

    @Override
    public GenericRequestBuilder getPreloadRequestBuilder(Image item) {
        // The preloader receives the same builder that bindItem uses, so Glide can reuse the
        // preloaded result when the row later requests that image.
        return mCallbacks.getImageRequestBuilder(item);
    }

    public interface Callbacks extends LoadingListAdapter.Callbacks {
        void onImageClick(Image image);

        GenericRequestBuilder getImageRequestBuilder(Image image);
    }

    public class ImageViewHolder extends LoadingListAdapter.ItemViewHolder<Image> {

        @BindView(R.id.image_item_view)
        ImageView mItemImageView;
        @BindView(R.id.image_item_layout)
        RelativeLayout mItemImageLayout;
        @BindView(R.id.image_item_new_icon)
        ImageView mItemNewIcon;
        private Image mImage;

        ImageViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.image_item_feed, container, false));

            // Every row gets the same fixed height from the configured resolution while its width
            // wraps content, so a row keeps its size before its image arrives.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    mImageResolution.getHeight());
            mItemImageLayout.setLayoutParams(params);
        }

        @Override
        public void bindItem(Image image) {
            mImage = image;
            // Visibility is set in both branches because a recycled holder keeps the badge state
            // its previous image left behind.
            if (mFeedPresenter.isNewImage(mImage)) {
                mItemNewIcon.setVisibility(View.VISIBLE);
            } else {
                mItemNewIcon.setVisibility(View.GONE);
            }
            mItemImageView.setContentDescription(mImage.getDescription());
            // Starts the Glide load into this row's view; Glide replaces any earlier request on
            // the same view when the holder is reused.
            mCallbacks.getImageRequestBuilder(mImage).into(mItemImageView);
        }

        @OnClick(R.id.image_item_view)
        public void onImageClick() {
            // mImage is whatever bindItem set last, so a tap reports the image currently shown.
            mCallbacks.onImageClick(mImage);
        }

        public ImageView getItemImageView() {
            return mItemImageView;
        }

        public Image getImage() {
            return mImage;
        }
    }
}
