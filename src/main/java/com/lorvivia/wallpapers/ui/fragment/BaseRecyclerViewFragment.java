/*
 * Shows a paged list in a RecyclerView, with an empty/progress view and an optional not-found
 * stub. Subclasses supply the layouts, the adapter, the request and a PaginatedListPresenter. The
 * first request is sent from onStart while no adapter exists; the view callbacks
 * setItemsTotalCount, setupList, updateList and cancelLoad then drive the list. setupList installs
 * an endless-scroll listener only while fewer items are loaded than the total, and each load-more
 * goes to the presenter's updateItems. The view's updateItems shows the loading state and requests
 * data at an offset through processListRequest. The total count and the first visible position are
 * saved across recreation, and setupList restores the position.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.presentation.presenter.PaginatedListPresenter;
import com.lorvivia.wallpapers.presentation.view.PaginatedListView;
import com.lorvivia.wallpapers.ui.adapter.LoadingListAdapter;
import com.lorvivia.wallpapers.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends BaseFragment implements PaginatedListView<T> {

    private static final String KEY_ITEMS_COUNT = "tags_count";
    private static final String KEY_ITEMS_SCROLL_POSITION = "tags_scroll_position";

    @BindView(R.id.list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.list_empty_view_progress_bar)
    ProgressBar mEmptyViewProgressBar;

    private EndlessRecyclerViewScrollListener mEndlessScrollListener;

    LoadingListAdapter<T> mLoadingListAdapter;
    LinearLayoutManager mRecyclerViewLayoutManager;

    /**
     * Passed to EndlessRecyclerViewScrollListener each time setupList creates one, so a change
     * takes effect from the next setupList.
     */
    private int mVisibleThreshold = 10;
    private int mPageLimit = 100;
    /**
     * Set by setItemsTotalCount and saved across recreation; setupList compares the loaded size
     * against it to decide whether more pages remain.
     */
    private int mTotalCount = 0;
    /**
     * First visible adapter position, captured on pause and on save and restored by setupList.
     */
    private int mScrollPosition = 0;

    @LayoutRes
    protected abstract int getLayoutResId();

    @LayoutRes
    protected abstract int getNotFoundViewRes();

    @IdRes
    protected abstract int getLayoutNotFoundResId();

    protected abstract LoadingListAdapter<T> initAdapter(List<T> sourceItemsList);

    protected abstract void initRecyclerView();

    protected abstract void processRequest(final int offset);

    protected abstract PaginatedListPresenter getListPresenter();


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Starts with the tinted empty-view progress bar showing and the list hidden; the list
        // appears once setupList calls updateUi(true).
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        setProgressBarColored(mEmptyViewProgressBar);
        initUi();
        initRecyclerView();
        updateUi(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-null adapter means data was already set in this instance, for example when the
        // fragment starts again after a stop, so no new request is sent.
        if (mLoadingListAdapter == null) {
            processListRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also captured here because onSaveInstanceState is not called on every pause.
        saveCurrentScrollPosition();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ITEMS_COUNT, mTotalCount);
        // Refreshes the position before writing it, in case the list scrolled since the last
        // pause.
        saveCurrentScrollPosition();
        outState.putInt(KEY_ITEMS_SCROLL_POSITION, mScrollPosition);
    }

    protected void initUi() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void setItemsTotalCount(final int count) {
        mTotalCount = count;
    }

    @Override
    public void showNotFoundView() {
        View view = getView();
        // getView() is null before onCreateView and after the view is destroyed; nothing happens
        // then.
        if (view != null) {
            initUi();
            ViewStub itemsStub = ButterKnife.findById(view, getLayoutNotFoundResId());
            int res = getNotFoundViewRes();
            // A subclass opts out by returning 0 or a stub id the layout lacks. initUi above has
            // already hidden the list and the empty view, so neither stays visible behind the
            // not-found layout.
            if (itemsStub != null && res != 0) {
                itemsStub.setLayoutResource(getNotFoundViewRes());
                View notFoundView = itemsStub.inflate();
                notFoundView.setFocusable(true);
                notFoundView.setFocusableInTouchMode(true);
                notFoundView.requestFocus();
            }
        }
    }

    @Override
    public void setupList(final List<T> itemsList) {
        mLoadingListAdapter = initAdapter(itemsList);
        mRecyclerView.setAdapter(mLoadingListAdapter);
        updateView();
        // Example: with mTotalCount 250 and 100 items loaded, a new listener replaces any earlier
        // one so loads don't fire twice. With 250 of 250 loaded, the load is cancelled instead.
        if (mLoadingListAdapter.getSourceItemsList().size() < mTotalCount) {
            if (mEndlessScrollListener != null) {
                mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
            }
            mEndlessScrollListener = new EndlessRecyclerViewScrollListener(mRecyclerViewLayoutManager, getContext(), getVisibleThreshold()) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    BaseRecyclerViewFragment.this.getListPresenter().updateItems(page, BaseRecyclerViewFragment.this.mTotalCount);
                }
            };
            // Starts the listener at the page that matches the items already shown, so after
            // recreation with several pages loaded, the next load asks for the following page.
            int lastPage = getListPresenter().getLastPageIndex(mLoadingListAdapter.getItemCount());
            mEndlessScrollListener.setCurrentPage(lastPage);
            mRecyclerView.addOnScrollListener(mEndlessScrollListener);
        } else {
            getListPresenter().cancelLoad();
        }
        // Clamps a saved position to the last loaded index; for example, a saved 80 with 50 items
        // becomes 49.
        if (mScrollPosition >= mLoadingListAdapter.getSourceItemsList().size()) {
            mScrollPosition = mLoadingListAdapter.getSourceItemsList().size() - 1;
        }
        mRecyclerView.scrollToPosition(mScrollPosition);
        updateUi(true);
    }

    @Override
    public void updateList(final List<T> itemsList, int findCount) {
        // The findCount new items are announced as inserted after the previous item count, so
        // itemsList is expected to hold the old items followed by the new ones.
        int count = mLoadingListAdapter.getItemCount();
        mLoadingListAdapter.setSourceItemsList(itemsList);
        mLoadingListAdapter.notifyItemRangeInserted(count, findCount);
    }

    @Override
    public void updateItems(final int offset) {
        mLoadingListAdapter.setLoading(true);
        processListRequest(offset);
    }

    @Override
    public void cancelLoad() {
        // Removing the listener stops further load-more calls; setupList adds a new one if items
        // still remain.
        if (mEndlessScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
        }
        mLoadingListAdapter.setLoading(false);
    }

    @Override
    public void onLoadError() {
        updateUiForError();
    }

    @Override
    public void setIsValidLoad() {
        // Reports to the presenter whether the fragment is currently attached.
        getListPresenter().setValidLoad(isAdded());
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mTotalCount = savedInstanceState.getInt(KEY_ITEMS_COUNT, 0);
            mScrollPosition = savedInstanceState.getInt(KEY_ITEMS_SCROLL_POSITION, 0);
        }
    }

    public int getItemsTotalCount() {
        return mTotalCount;
    }

    public int getVisibleThreshold() {
        return mVisibleThreshold;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        mVisibleThreshold = visibleThreshold;
    }

    public int getPageLimit() {
        return mPageLimit;
    }

    public void setPageLimit(int pageLimit) {
        mPageLimit = pageLimit;
    }

    public void setScrollPosition(int scrollPosition) {
        this.mScrollPosition = scrollPosition;
    }

    public int getScrollPosition() {
        return this.mScrollPosition;
    }

    public void setRecyclerViewLayoutManager(LinearLayoutManager recyclerViewLayoutManager) {
        // saveCurrentScrollPosition does nothing until a manager is set, and setupList hands this
        // same manager to the scroll listener.
        this.mRecyclerViewLayoutManager = recyclerViewLayoutManager;
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
    }

    public EndlessRecyclerViewScrollListener getEndlessScrollListener() {
        return this.mEndlessScrollListener;
    }

    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    protected void processListRequest(final int offset) {
        // Does nothing while detached. Without a connection it clears the loading state and shows
        // the network dialog instead of calling processRequest; the adapter may not exist yet on
        // the first request.
        if (isAdded()) {
            if (!checkNetworkConnection()) {
                if (mLoadingListAdapter != null) {
                    mLoadingListAdapter.setLoading(false);
                }
                showNetworkDialog();
            } else {
                processRequest(offset);
            }
        }
    }

    protected void processListRequest() {
        processListRequest(0);
    }

    protected void updateUi(Boolean isShowList) {
        if (isShowList) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.requestFocus();
            mEmptyView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void updateView() {
        if (mLoadingListAdapter != null) {
            mLoadingListAdapter.notifyDataSetChanged();
        }
    }

    private void saveCurrentScrollPosition() {
        // Both are null before binding or before a layout manager is set; the stored position is
        // kept unchanged then.
        if (mRecyclerView != null && mRecyclerViewLayoutManager != null) {
            mScrollPosition = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();
        }
    }
}
