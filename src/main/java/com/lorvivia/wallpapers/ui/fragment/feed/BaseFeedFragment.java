/*
 * Shows a three-column grid of image previews that pages in more images as the user scrolls, with
 * each concrete feed supplying its own presenter, item source and pager navigation. The adapter's
 * callbacks route image requests, clicks and loading-row styling back into this class. Images
 * leave the "viewed" state through the presenter in two ways: one at a time as their holders are
 * recycled, and as the whole visible range when the fragment pauses. The preview size is computed
 * once from the screen and stored in a static field. That size drives the Glide request size, the
 * preloader size and the scaled empty-image drawable.
 */
package com.lorvivia.wallpapers.ui.fragment.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.lorvivia.api.model.WcImageVariationName;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.callback.CategoriesCounterCallbacks;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.presentation.presenter.BaseFeedPresenter;
import com.lorvivia.wallpapers.presentation.presenter.ImageVariationPresenter;
import com.lorvivia.wallpapers.presentation.presenter.PaginatedListPresenter;
import com.lorvivia.wallpapers.presentation.view.FeedView;
import com.lorvivia.wallpapers.ui.adapter.FeedImageAdapter;
import com.lorvivia.wallpapers.ui.adapter.LoadingListAdapter;
import com.lorvivia.wallpapers.ui.fragment.BaseRecyclerViewFragment;
import com.lorvivia.wallpapers.ui.fragment.itemPager.BaseItemPagerFragment;
import com.lorvivia.wallpapers.ui.listener.PreloaderRecyclerViewScrollListener;
import com.lorvivia.wallpapers.ui.listener.SimpleImageRequestListener;
import com.lorvivia.wallpapers.ui.recyclerview.decoration.GridSpacingItemDecoration;
import com.lorvivia.wallpapers.ui.util.DeviceUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class BaseFeedFragment extends BaseRecyclerViewFragment<Image> implements FeedView {

    /**
     * Request code used when opening the item pager; onActivityResult only reads result data
     * returned for this code.
     */
    private static final int REQUEST_ITEM_PAGER = 0;
    private static final int GRID_COLUMN_COUNT = 3;
    /**
     * Number of items ahead of the scroll position whose previews the preloader requests.
     */
    private static final int PRELOAD_ITEMS_COUNT = 9;

    private CategoriesCounterCallbacks mCategoriesCounterCallbacks;
    private GridLayoutManager mFeedLayoutManager;

    private FeedImageAdapter mFeedImageAdapter;
    /**
     * Shared by every instance and computed on first use, so all feeds in the process use the
     * first computed size.
     */
    private static Resolution sImagePreviewResolution;
    /**
     * Built off the main thread by BitmapWorkerTask and used as both the fallback and the error
     * image of each preview request.
     */
    private Drawable mImageEmpty;

    /**
     * Creates the fragment through its public no-argument constructor; if the class lacks one or
     * it throws, the reflective exceptions reach the caller.
     */
    public static <T extends BaseFeedFragment> T newInstance(Class<T> clazz) throws
            NoSuchMethodException,
            IllegalAccessException,
            InvocationTargetException,
            java.lang.InstantiationException {
        Constructor<T> constructor = clazz.getConstructor();
        return constructor.newInstance();
    }

    public static int getRequestItemPager() {
        return REQUEST_ITEM_PAGER;
    }

    @Override
    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.fragment_base_feed;
    }

    @IdRes
    @Override
    protected int getLayoutNotFoundResId() {
        return R.id.layout_feed_not_found_stub;
    }

    /**
     * The host must implement CategoriesCounterCallbacks, otherwise attaching fails with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CategoriesCounterCallbacks) {
            mCategoriesCounterCallbacks = (CategoriesCounterCallbacks) context;
        } else throw new RuntimeException(context.toString() + " must implement CategoriesCounterCallbacks");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page limit is set here first and then read back, so the presenter pages with the
        // same size as the fragment.
        setPageLimit(60);
        getFeedPresenter().setPageLimit(getPageLimit());
        setVisibleThreshold(5);
        // Starts decoding the empty-preview drawable in the background as soon as the fragment is
        // created.
        initImageEmpty();
    }

    @Override
    protected LoadingListAdapter<Image> initAdapter(List<Image> itemsList) {
        // Each adapter callback forwards to this fragment: image requests to
        // getImageItemRequestBuilder, clicks to openItemPagerFragment, loading views to
        // setProgressBarColored.
        mFeedImageAdapter = new FeedImageAdapter(getFeedPresenter(), itemsList, getImagePreviewResolution(), new FeedImageAdapter.Callbacks() {
            @Override
            public GenericRequestBuilder getImageRequestBuilder(Image image) {
                return getImageItemRequestBuilder(image);
            }

            @Override
            public void onImageClick(Image image) {
                openItemPagerFragment(image);
            }

            @Override
            public void initLoadingView(ProgressBar progressBar) {
                setProgressBarColored(progressBar);
            }
        });

        return mFeedImageAdapter;
    }

    @Override
    protected void initRecyclerView() {
        mFeedLayoutManager = new GridLayoutManager(getContext(), GRID_COLUMN_COUNT);
        // An image item fills one of the three columns, the loading row spans the full width, and
        // any other view type gets span 0.
        mFeedLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mFeedImageAdapter.getItemViewType(position);
                return viewType == LoadingListAdapter.ViewType.ITEM.getKey() ?
                        1 : (viewType == LoadingListAdapter.ViewType.LOADING.getKey() ? GRID_COLUMN_COUNT : 0);
            }
        });
        setRecyclerViewLayoutManager(mFeedLayoutManager);

        getRecyclerView().addItemDecoration(
                new GridSpacingItemDecoration(getContext(),
                        R.dimen.feed_external_padding,
                        R.dimen.feed_internal_padding));

        // With no view cache, a holder that scrolls off screen goes straight to the recycled pool,
        // so the listener below runs for it right away.
        getRecyclerView().setItemViewCacheSize(0);

        // Release the image and mark it as viewed when its holder is recycled
        getRecyclerView().setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder instanceof FeedImageAdapter.ImageViewHolder) {
                    FeedImageAdapter.ImageViewHolder imageHolder = (FeedImageAdapter.ImageViewHolder) holder;
                    // Clearing the Glide request stops a late load from landing in a holder that
                    // is about to show another image.
                    Glide.clear(imageHolder.getItemImageView());

                    getFeedPresenter().markImageAsViewed(imageHolder.getImage(), 3);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibleView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the feed the presenter treats as current marks its visible images; the view is not
        // refreshed because the fragment is leaving the screen.
        if (isCurrent()) {
            markVisibleItemsAsViewed(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so decrementCategoryCounter becomes a no-op after detach instead of reaching the
        // old host.
        mCategoriesCounterCallbacks = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the item pager that carries data resyncs the feed; any
        // other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ITEM_PAGER && data != null) {
            updateResultFeed(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected PaginatedListPresenter getListPresenter() {
        return getFeedPresenter();
    }

    protected abstract BaseFeedPresenter getFeedPresenter();

    @Override
    protected abstract void processRequest(int offset);

    protected abstract List<Image> getItems();

    @Override
    @LayoutRes
    protected abstract int getNotFoundViewRes();

    protected abstract void openItemPagerFragment(Image item);

    @Override
    public void decrementCategoryCounter(int categoryId) {
        if (mCategoriesCounterCallbacks != null) {
            mCategoriesCounterCallbacks.decrementCategoryCounter(categoryId);
        }
    }

    @Override
    public void setIsCurrentFeed() {
        getFeedPresenter().setCurrent(isCurrent());
    }

    public void markVisibleItemsAsViewed(boolean updateView) {
        Point visibleItemsRange = getVisibleItemsRange();
        if (visibleItemsRange != null) {
            // The range comes from getVisibleItemsRange, which keeps x inside the list and clamps
            // y to its last index, so subList never runs past the end; y + 1 is used because
            // subList's end is exclusive.
            List<Image> visibleImages = getImagesList().subList(visibleItemsRange.x, visibleItemsRange.y + 1);

            getFeedPresenter().markImagesListAsViewed(visibleImages);

            if (updateView) {
                updateViews(visibleItemsRange);
            }
        }
    }

    public void updateVisibleView() {
        Point visibleItemsRange = getVisibleItemsRange();
        if (visibleItemsRange != null) {
            updateViews(visibleItemsRange);
        }
    }

    protected FeedImageAdapter getFeedImageAdapter() {
        return mFeedImageAdapter;
    }

    protected List<Image> getImagesList() {
        return mFeedImageAdapter.getSourceItemsList();
    }

    @Override
    public void setupList(List<Image> imagesList) {
        // After the superclass installs the list, a scroll listener is added that preloads
        // PRELOAD_ITEMS_COUNT previews at the same fixed size the cells request.
        super.setupList(imagesList);

        Resolution imagePreviewResolution = getImagePreviewResolution();
        FixedPreloadSizeProvider<Image> preloadSizeProvider = new FixedPreloadSizeProvider<>(
                imagePreviewResolution.getWidth(),
                imagePreviewResolution.getHeight());
        getRecyclerView().addOnScrollListener(new PreloaderRecyclerViewScrollListener<>(
                mFeedImageAdapter,
                preloadSizeProvider,
                PRELOAD_ITEMS_COUNT
        ));

        updateUi(true);
    }

    /**
     * Subclasses override this; the default treats every feed as the current one.
     */
    protected boolean isCurrent() {
        return true;
    }

    private void initImageEmpty() {
        Resolution imagePreviewResolution = getImagePreviewResolution();
        new BitmapWorkerTask(imagePreviewResolution).execute(R.drawable.image_empty_preview);
    }

    /**
     * Replaces the adapter list with the presenter's items and restores the item count and scroll
     * position the pager returned. When items remain but fewer than the total are loaded, the
     * endless listener is moved to the last page index for the adapter's item count so paging
     * continues from there. When all items are loaded, further loading is cancelled.
     */
    private void updateResultFeed(@NonNull Intent data) {
        mFeedImageAdapter.setSourceItemsList(getItems());
        updateView();
        setItemsTotalCount(BaseItemPagerFragment.getResultImagesCount(data));
        setScrollPosition(BaseItemPagerFragment.getResultScrollPosition(data));

        if (getImagesList().isEmpty()) {
            showNotFoundView();
        } else {
            if (getEndlessScrollListener() != null) {
                if (getImagesList().size() < getItemsTotalCount()) {
                    int lastPage = getFeedPresenter().getLastPageIndex(mFeedImageAdapter.getItemCount());
                    getEndlessScrollListener().setCurrentPage(lastPage);
                } else {
                    getFeedPresenter().cancelLoad();
                }
            }
            getRecyclerView().scrollToPosition(getScrollPosition());
        }
    }

    @Nullable
    private Point getVisibleItemsRange() {
        Point point = null;
        if (getRecyclerView() != null && mFeedLayoutManager != null) {
            int firstVisible = mFeedLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = mFeedLayoutManager.findLastVisibleItemPosition();
            if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
                List<Image> imagesList = getImagesList();
                if (firstVisible <= imagesList.size() - 1) {
                    if (lastVisible > imagesList.size() - 1) {
                        lastVisible = imagesList.size() - 1;
                    }

                    point = new Point(firstVisible, lastVisible);
                }
            }
        }

        return point;
    }

    private void updateViews(@NonNull Point itemsRange) {
        if (mFeedImageAdapter != null) {
            // The count is inclusive of both ends: Point(6, 9) rebinds positions 6 to 9, which is
            // 4 items.
            mFeedImageAdapter.notifyItemRangeChanged(itemsRange.x, itemsRange.y - itemsRange.x + 1);
        }
    }

    private Resolution getImagePreviewResolution() {
        return getImageSmallPreviewResolution(getActivity());
    }

    private GenericRequestBuilder getImageItemRequestBuilder(Image image) {
        // Previews of the current feed load at high priority and those of other feeds at low
        // priority.
        Priority priority = isCurrent() ? Priority.HIGH : Priority.LOW;
        return getImageSmallPreviewRequestBuilder(getActivity(), image)
                .listener(new SimpleImageRequestListener<>(this))
                .priority(priority)
                .placeholder(R.color.image_container)
                .fallback(mImageEmpty)
                .error(mImageEmpty);
    }

    /**
     * The column width is the screen width minus two external and two internal paddings, divided
     * by three; the height keeps the screen's aspect ratio. Example: a 1080x1920 screen with 16px
     * external and 8px internal padding gives (1080 - 48) / 3 = 344 wide and 1920 * 344 / 1080 =
     * 611 high, with integer division truncating both.
     */
    public static Resolution getImageSmallPreviewResolution(@NonNull Activity activity) {
        if (sImagePreviewResolution == null) {
            Resolution screenResolution = DeviceUtil.getScreenRealResolution(activity);
            Resources resources = activity.getResources();
            int feedExternalPadding = resources.getDimensionPixelSize(R.dimen.feed_external_padding);
            int feedInternalPadding = resources.getDimensionPixelSize(R.dimen.feed_internal_padding);
            int widthPadding = feedExternalPadding * 2 + feedInternalPadding * 2;
            int previewWidth = (screenResolution.getWidth() - widthPadding) / GRID_COLUMN_COUNT;
            int previewHeight = screenResolution.getHeight() * previewWidth / screenResolution.getWidth();
            sImagePreviewResolution = new Resolution(previewWidth, previewHeight);
        }
        return sImagePreviewResolution;
    }

    /**
     * Static and taking only an Activity, so a small preview request can be built without a
     * fragment instance. It loads the PREVIEW_SMALL variation URL, caches it on disk under ALL,
     * resizes it to the shared preview size and center-crops it.
     */
    public static GenericRequestBuilder<String, ?, ?, GlideDrawable> getImageSmallPreviewRequestBuilder(
            @NonNull Activity activity, Image image) {
        Resolution imagePreviewResolution = BaseFeedFragment.getImageSmallPreviewResolution(activity);
        String variationName = WcImageVariationName.PREVIEW_SMALL.toString();
        String url = new ImageVariationPresenter().getItemImageVariationUrl(image, variationName);
        return Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(imagePreviewResolution.getWidth(), imagePreviewResolution.getHeight())
                .centerCrop();
    }

    /**
     * Decodes the given drawable resource, copies it to a mutable RGB_565 bitmap and scales it to
     * the preview size, then publishes it to mImageEmpty on the main thread.
     */
    private class BitmapWorkerTask extends AsyncTask<Integer, Void, BitmapDrawable> {

        private int mImageResId = 0;
        private Resolution mResolution;

        BitmapWorkerTask(Resolution resolution) {
            mResolution = resolution;
        }

        @Override
        protected BitmapDrawable doInBackground(Integer... params) {
            mImageResId = params[0];
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mImageResId);
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            bitmap = Bitmap.createScaledBitmap(bitmap, mResolution.getWidth(), mResolution.getHeight(), false);
            return new BitmapDrawable(getResources(), bitmap);
        }

        @Override
        protected void onPostExecute(BitmapDrawable bitmapDrawable) {
            mImageEmpty = bitmapDrawable;
        }
    }
}
