/*
 * Base fragment for a full-screen swipe pager over feed images, with download and set buttons for
 * the visible item. Arguments or saved state supply the total image count, the start position and
 * the page limit, and the limit is pushed to the subclass's presenter. On the first start, the
 * subclass's processRequest fetches from offset zero. The presenter then calls back through
 * ItemPagerView to build or extend the adapter, while an endless-scroll listener asks for more
 * pages until the list reaches the total count. On back, the count and current position are handed
 * to the fragment recorded by setTargetFragment.
 */
package com.lorvivia.wallpapers.ui.fragment.itemPager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.callback.CategoriesCounterCallbacks;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.presenter.BaseItemPagerPresenter;
import com.lorvivia.wallpapers.presentation.view.ItemPagerView;
import com.lorvivia.wallpapers.ui.activity.BaseActivity;
import com.lorvivia.wallpapers.ui.adapter.ItemPagerAdapter;
import com.lorvivia.wallpapers.ui.fragment.BaseNavigationFragment;
import com.lorvivia.wallpapers.ui.fragment.ItemFragment;
import com.lorvivia.wallpapers.ui.listener.EndlessViewPagerPageChangeListener;
import com.lorvivia.wallpapers.ui.util.FullscreenUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemPagerFragment extends BaseNavigationFragment implements ItemPagerView,
        ItemFragment.Callbacks, ItemFragment.FavoritesCallbacks {
    /**
     * initArguments reads the arguments with the KEY_ names, which works only because each KEY_
     * constant equals its ARG_ counterpart.
     */
    private static final String ARG_IMAGES_COUNT = "images_count";
    private static final String KEY_IMAGES_COUNT = ARG_IMAGES_COUNT;
    private static final String ARG_IMAGES_SCROLL_POSITION = "images_scroll_position";
    private static final String KEY_IMAGES_SCROLL_POSITION = ARG_IMAGES_SCROLL_POSITION;
    private static final String ARG_PAGE_LIMIT = "page_limit";
    private static final String KEY_PAGE_LIMIT = ARG_PAGE_LIMIT;
    /**
     * Extras the calling fragment reads back through getResultImagesCount and
     * getResultScrollPosition.
     */
    private static final String EXTRA_RESULT_IMAGES_COUNT = "new_images_count";
    private static final String EXTRA_RESULT_IMAGES_SCROLL_POSITION = "new_images_scroll_position";

    /**
     * Passed to setOffscreenPageLimit, so one page on each side of the visible one stays alive.
     */
    private static final int PRELOAD_ITEMS_COUNT = 1;
    private static final int VISIBLE_THRESHOLD = 5;

    /**
     * Total reported by the presenter; endless loading stays attached only while the adapter holds
     * fewer items than this.
     */
    private int mImagesCount = 0;
    /**
     * Last selected page; restored when the list is set up and returned to the caller on back.
     */
    private int mScrollPosition = 0;
    private int mPageLimit;
    private FullscreenUtil mFullscreenUtil;
    private ItemPagerAdapter mItemPagerAdapter;
    private CategoriesCounterCallbacks mCategoriesCounterCallbacks;
    /**
     * The feed that opens the pager lives in a child fragment manager, which the support library
     * refuses as a target fragment, so the result fragment is kept here instead.
     */
    private Fragment mResultFragment;
    private int mResultRequestCode;

    EndlessViewPagerPageChangeListener mEndlessScrollListener;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.item_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.item_actions_layout)
    RelativeLayout mItemActionsLayout;
    @BindView(R.id.item_download_button)
    Button mDownloadButton;
    @BindView(R.id.item_set_button)
    Button mSetButton;

    /**
     * clazz must have a public no-argument constructor, otherwise getConstructor throws
     * NoSuchMethodException; callers have to handle all four reflective exceptions.
     */
    public static <T extends BaseItemPagerFragment> T newInstance(Class<T> clazz, int imagesCount, int scrollPosition,
                                                                  int pageLimit)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, java.lang.InstantiationException {
        Bundle args = new Bundle();

        args.putInt(ARG_IMAGES_COUNT, imagesCount);
        args.putInt(ARG_IMAGES_SCROLL_POSITION, scrollPosition);
        args.putInt(ARG_PAGE_LIMIT, pageLimit);

        Constructor<T> constructor = clazz.getConstructor();
        T fragment = constructor.newInstance();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both result readers return 0 when the extra is missing.
     */
    public static int getResultImagesCount(Intent data) {
        return data.getIntExtra(EXTRA_RESULT_IMAGES_COUNT, 0);
    }

    public static int getResultScrollPosition(Intent data) {
        return data.getIntExtra(EXTRA_RESULT_IMAGES_SCROLL_POSITION, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CategoriesCounterCallbacks; attaching to any other
        // activity fails at once with a RuntimeException.
        if (context instanceof CategoriesCounterCallbacks) {
            mCategoriesCounterCallbacks = (CategoriesCounterCallbacks) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CategoriesCounterCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The init steps use mCoordinatorLayout, mViewPager and the buttons, so they run only
        // after the superclass has produced the view.
        initLayout();
        initActionsUi();
        initPager();
        initFullscreenUtil(savedInstanceState);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter stays null until the first setupList, so the initial load runs once rather
        // than on every return to the foreground.
        if (mItemPagerAdapter == null) {
            processPagerRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mFullscreenUtil.sync();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCategoriesCounterCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_IMAGES_COUNT, mImagesCount);
        outState.putInt(KEY_IMAGES_SCROLL_POSITION, mScrollPosition);
        outState.putInt(KEY_PAGE_LIMIT, mPageLimit);
        mFullscreenUtil.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fragment_base_item_pager;
    }

    @Override
    protected int getAppBarLayoutRes() {
        return R.layout.app_bar_base_item_pager;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.content_base_item_pager;
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);

        if (arguments != null) {
            mImagesCount = arguments.getInt(KEY_IMAGES_COUNT, 0);
            mScrollPosition = arguments.getInt(KEY_IMAGES_SCROLL_POSITION, 0);
            // The page limit falls back to WcApiService.DEFAULT_LIMIT, and the presenter receives
            // the same value the fragment keeps.
            mPageLimit = arguments.getInt(KEY_PAGE_LIMIT, WcApiService.DEFAULT_LIMIT);
            // The presenter comes from the subclass, so it must already be available when the
            // arguments are read.
            getItemPagerPresenter().setPageLimit(mPageLimit);
        }
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            mImagesCount = savedInstanceState.getInt(KEY_IMAGES_COUNT, 0);
            mScrollPosition = savedInstanceState.getInt(KEY_IMAGES_SCROLL_POSITION, 0);
            mPageLimit = savedInstanceState.getInt(KEY_PAGE_LIMIT, WcApiService.DEFAULT_LIMIT);
            getItemPagerPresenter().setPageLimit(mPageLimit);
        }
    }

    @OnClick(R.id.item_download_button)
    public void downloadItem() {
        ItemFragment fragment = getItemFragment();

        // The action runs only when the visible page's fragment exists and reports isUpload as
        // true.
        if (fragment != null && fragment.isUpload()) {
            fragment.download();
        }
    }

    @OnClick(R.id.item_set_button)
    public void setItem() {
        ItemFragment fragment = getItemFragment();

        if (fragment != null && fragment.isUpload()) {
            fragment.set();
        }
    }

    @Override
    public void showNotFoundView() {
        updateUiForError();
    }

    @Override
    public void setupList(List<Image> itemsList) {
        // Each call builds a new adapter, with the page fragments managed by the child fragment
        // manager.
        mViewPager.setAdapter(new ItemPagerAdapter(getChildFragmentManager(), itemsList));
        mItemPagerAdapter = (ItemPagerAdapter) mViewPager.getAdapter();
        // A repeated setup replaces the page listeners of the previous one instead of adding to them.
        mViewPager.clearOnPageChangeListeners();

        // Endless loading is attached only while fewer items are loaded than the total; for
        // example, 30 loaded of 100 attaches the listener, while 100 of 100 cancels the
        // presenter's load instead.
        if (getImagesList().size() < mImagesCount) {
            if (mEndlessScrollListener != null) {
                mViewPager.removeOnPageChangeListener(mEndlessScrollListener);
            }

            mEndlessScrollListener = new EndlessViewPagerPageChangeListener(
                    mViewPager.getAdapter(), getContext(), VISIBLE_THRESHOLD) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // The listener supplies the next page number and the current item count, and
                    // the presenter turns them into a request.
                    getItemPagerPresenter().updateItems(page, totalItemsCount);
                }
            };

            // The listener starts from the presenter's page index for the items already in the
            // adapter.
            int currentPage = getItemPagerPresenter().getLastPageIndex(mItemPagerAdapter.getCount());
            mEndlessScrollListener.setCurrentPage(currentPage);
            mViewPager.addOnPageChangeListener(mEndlessScrollListener);
        } else {
            getItemPagerPresenter().cancelLoad();
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position must lie inside the adapter, and the page fragment must exist;
                // otherwise the selection is not recorded.
                if (position < mItemPagerAdapter.getCount()) {
                    ItemFragment fragment = getItemFragment(position);

                    if (fragment != null) {
                        mScrollPosition = position;
                        Image item = getImagesList().get(position);
                        getItemPagerPresenter().markImageAsViewed(item);
                        // The options menu is rebuilt for the newly selected item, and the buttons
                        // follow that item's isUpload state.
                        getActivity().invalidateOptionsMenu();
                        setEnabledActions(fragment.isUpload());
                    }
                }
            }
        });

        // Clamps a restored position to the last item; for example, position 12 with 10 items
        // becomes 9, and an empty list gives -1.
        if (mScrollPosition >= getImagesList().size()) {
            mScrollPosition = getImagesList().size() - 1;
        }

        mViewPager.setCurrentItem(mScrollPosition);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void updateList(List<Image> itemsList, int findCount) {
        // Only the adapter's source list is replaced; the listeners and current position stay as
        // they are.
        mItemPagerAdapter.setSourceItemsList(itemsList);
    }

    @Override
    public void decrementCategoryCounter(int categoryId) {
        if (mCategoriesCounterCallbacks != null) mCategoriesCounterCallbacks.decrementCategoryCounter(categoryId);
    }

    @Override
    public void setItemsTotalCount(int count) {
        // The new total decides whether the next setupList attaches endless loading.
        mImagesCount = count;
    }

    @Override
    public void updateItems(int offset) {
        // The adapter is marked as loading before the request; processPagerRequest clears that
        // mark again when there is no network.
        mItemPagerAdapter.setLoading(true);
        processPagerRequest(offset);
    }

    @Override
    public void cancelLoad() {
        // Detaching the listener stops further page requests, and the loading mark is cleared on
        // the adapter.
        if (mEndlessScrollListener != null) {
            mViewPager.removeOnPageChangeListener(mEndlessScrollListener);
        }
        mItemPagerAdapter.setLoading(false);
    }

    @Override
    public void onLoadError() {
        updateUiForError();
    }

    @Override
    public void setIsValidLoad() {
        // Reports to the presenter whether the fragment is currently added.
        getItemPagerPresenter().setValidLoad(isAdded());
    }

    @Override
    public void setEnabledActions(Image item, boolean isEnabled) {
        if (mItemPagerAdapter != null) {
            int currentPosition = mViewPager.getCurrentItem();
            int itemPosition;

            // With a null item, the adapter's loading position is used, or 0 if it has none. The
            // buttons change only when that position is the visible one: loading at 5 while
            // viewing 5 applies isEnabled, while viewing 4 leaves them as they are.
            if (item != null) {
                itemPosition = getImagesList().indexOf(item);
            } else {
                Integer loadingPosition = mItemPagerAdapter.getLoadingPosition();
                itemPosition = loadingPosition == null ? 0 : loadingPosition;
            }

            if (currentPosition == itemPosition) {
                setEnabledActions(isEnabled);
            }
        }
    }

    @Override
    public void addToFavorites() {
        // ignored
    }

    @Override
    public void removeFromFavorites() {
        // ignored
    }

    @Override
    public void onItemClick() {
        mFullscreenUtil.toggle();
    }

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        // The superclass is not called, so onBack reads these fields rather than the platform
        // target.
        mResultFragment = fragment;
        mResultRequestCode = requestCode;
    }

    @Override
    public boolean onBack() {
        Fragment targetFragment = mResultFragment;
        if (targetFragment != null) {
            // Hand the current count and position back to the calling fragment
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_IMAGES_COUNT, mImagesCount);
            intent.putExtra(EXTRA_RESULT_IMAGES_SCROLL_POSITION, mScrollPosition);
            // The result is delivered directly with RESULT_OK on every back press, whether or not
            // the position changed.
            targetFragment.onActivityResult(mResultRequestCode, Activity.RESULT_OK, intent);
        }
        return false;
    }

    @Override
    protected void openAdsFragment() {
        openAdsFragment(false);
    }

    protected int getItemsTotalCount() {
        return mImagesCount;
    }

    protected List<Image> getImagesList() {
        return mItemPagerAdapter.getSourceItemsList();
    }

    protected int getPageLimit() {
        return mPageLimit;
    }

    protected ItemPagerAdapter getItemPagerAdapter() {
        return mItemPagerAdapter;
    }

    protected void setupList() {
        // Before the first setup there is no adapter to read from, so an empty list is used; later
        // calls reuse the adapter's current items.
        setupList(mItemPagerAdapter == null ? new ArrayList<>() : getImagesList());
    }

    private void setEnabledActions(boolean isEnable) {
        mDownloadButton.setEnabled(isEnable);
        mSetButton.setEnabled(isEnable);
    }

    private void initActionsUi() {
        setEnabledActions(false);
    }

    private void initLayout() {
        // Keeps the content below the status bar, and above the navigation bar on API 23 and up
        // only; the host must be a BaseActivity.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoordinatorLayout.getLayoutParams();
        layoutParams.topMargin = ((BaseActivity) getActivity()).getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams.bottomMargin = ((BaseActivity) getActivity()).getNavigationBarHeight();
        }
        mCoordinatorLayout.setLayoutParams(layoutParams);
    }

    private void initPager() {
        mViewPager.setOffscreenPageLimit(PRELOAD_ITEMS_COUNT);
    }

    private void initFullscreenUtil(@Nullable Bundle savedInstanceState) {
        mFullscreenUtil = new FullscreenUtil((BaseActivity) getActivity(), savedInstanceState);
        mFullscreenUtil.setFullscreenView(mViewPager);
        // When isShow is false, the action layout is set to GONE rather than INVISIBLE, so it also
        // leaves the layout.
        mFullscreenUtil.setToggleViewListener(isShow -> mItemActionsLayout.setVisibility(isShow
                ? View.VISIBLE
                : View.GONE));
    }

    private void processPagerRequest(int offset) {
        // Without a network, the loading mark is cleared and a dialog is shown instead of sending
        // the request.
        if (!checkNetworkConnection()) {
            if (mItemPagerAdapter != null) {
                mItemPagerAdapter.setLoading(false);
            }
            showNetworkDialog();
        } else {
            processRequest(offset);
        }
    }

    private void processPagerRequest() {
        // The initial request skips the network check that paged requests make.
        processRequest(0);
    }

    private ItemFragment getItemFragment() {
        return getItemFragment(mViewPager.getCurrentItem());
    }

    private ItemFragment getItemFragment(int position) {
        // Callers null-check the result, as a page may not have a registered fragment yet.
        return (ItemFragment) mItemPagerAdapter.getRegisteredFragment(position);
    }

    /**
     * Called with offset 0 on the first start and with the listener's offset for later pages; the
     * result comes back through setupList or updateList.
     */
    protected abstract void processRequest(int offset);

    protected abstract BaseItemPagerPresenter getItemPagerPresenter();
}
