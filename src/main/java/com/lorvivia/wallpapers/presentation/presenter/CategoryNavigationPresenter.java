/*
 * Drives category navigation: it fetches all categories, keeps a per-category count of new images,
 * and tells the view when to build menu items, update counters or show a popup about new images.
 * On each successful fetch, the Realm results replace mCategoryList, counters are rebuilt from
 * each category's own count, and a change listener pushes later data changes to the view. Both the
 * navigation counter updates and the popup require the first-run flag in preferences to be
 * explicitly false.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.presentation.view.CategoryNavigationView;
import com.lorvivia.wallpapers.repository.CategoryRepository;
import com.lorvivia.wallpapers.util.DataFetcherUtil;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@InjectViewState
public class CategoryNavigationPresenter extends BaseRealmPresenter<CategoryNavigationView> {
    private class CategoriesFetchCallback implements DataFetcherUtil.FullListFetchCallbacks<Category> {
        @Override
        public void onError() {
            getViewState().onLoadError();
        }

        @Override
        public boolean isValid() {
            getViewState().setIsValidLoad();
            return mIsValidLoad;
        }

        @Override
        public void onSuccess(RealmResults<Category> result, @Nullable Date lastRequestTime) {
            // When no previous request time is stored, the run is flagged as first and the last
            // request time becomes the previous one. With the flag now true, the popup and the
            // navigation counter updates below are skipped.
            if (getPreferences().getPreviousRequestTime() == null) {
                getPreferences().setFirstRunning(true);
                getPreferences().setPreviousRequestTime(getPreferences().getLastRequestTime());
            }

            showNewImagesPopup();

            getViewState().hideEmptyView();

            // Counters are rebuilt from the fresh results before listeners and menu items are set
            // up. The listeners of the previous results are removed before they are replaced.
            removeListeners();
            mCategoryList = result;
            initCategoryCounters(mCategoryList);

            setListeners();

            getViewState().initMenuItems(mCategoryList);
            getViewState().initSelectedMenuItem();
            updateNavigationCounters(mCategoryList);
        }
    }

    /**
     * Starts as an empty ArrayList and holds Realm results after the first successful fetch;
     * removeListeners relies on that instanceof difference.
     */
    private List<Category> mCategoryList = new ArrayList<>();
    /**
     * Keyed by category id; SparseIntArray.get returns 0 for ids that were never put.
     */
    private SparseIntArray mCategoryCounters = new SparseIntArray();
    /**
     * Set by the view through setValidLoad and read by the fetch callback's isValid after it asks
     * the view.
     */
    private boolean mIsValidLoad = false;
    private CategoryRepository mCategoryRepository;

    public CategoryNavigationPresenter(SharedPreferences preferences) {
        super(preferences);
        mCategoryRepository = CategoryRepository.newInstance(getRealm());
    }

    public void setValidLoad(boolean isValidLoad) {
        mIsValidLoad = isValidLoad;
    }

    public void loadCategories(Locale locale) {
        DataFetcherUtil.fetchAllCategories(getRealm(), locale, getPreferences(), new CategoriesFetchCallback());
    }

    /**
     * Lowers the counter of the first category with this id by one, never below zero, and saves
     * the new value to the repository. For example, 3 becomes 2 and is saved, while 0 stays 0 and
     * nothing is written. Ids not in the list are ignored.
     */
    public void decrementCategoryCounter(int categoryId) {
        for (Category category : mCategoryList) {
            if (category.getCategoryId() != categoryId) {
                continue;
            }

            int prevValue = mCategoryCounters.get(category.getCategoryId());
            int result = Math.max(prevValue - 1, 0);
            if (result != prevValue) {
                mCategoryCounters.put(category.getCategoryId(), result);
                mCategoryRepository.updateItem(category, result);
            }
            break;
        }
    }

    public int getCategoryCountNew(Category category) {
        return mCategoryCounters.get(category.getCategoryId());
    }

    public void removeListeners() {
        // Before the first load the list is not a RealmResults yet
        if (mCategoryList instanceof RealmResults
                && mCategoryRepository.isValid((RealmResults<Category>) mCategoryList)) {
            ((RealmResults<Category>) mCategoryList).removeChangeListeners();
        }
    }

    private void showNewImagesPopup() {
        Boolean isFirstRunning = getPreferences().isFirstRunning();

        // A null or true flag skips the popup, and so does a count of zero.
        if (isFirstRunning != null && !isFirstRunning) {
            int countNew = mCategoryRepository.getCountNew();

            if (countNew != 0) {
                getViewState().showNewImagesPopup(countNew);
            }
        }
    }

    /**
     * Removing first keeps the new results from gaining a second listener if this runs on them
     * again. The cast holds because this is only called after mCategoryList is assigned results.
     */
    private void setListeners() {
        removeListeners();

        ((RealmResults<Category>) mCategoryList).addChangeListener(elements -> updateNavigationCounters(elements));
    }

    /**
     * Clears the map first so ids absent from the new results fall back to 0.
     */
    private void initCategoryCounters(List<Category> categoryList) {
        mCategoryCounters.clear();
        for (Category category : categoryList) {
            mCategoryCounters.put(category.getCategoryId(), category.getCountNew());
        }
    }

    /**
     * Runs right after a fetch and again from the change listener; nothing reaches the view unless
     * the first-run flag is explicitly false.
     */
    final void updateNavigationCounters(List<Category> elements) {
        Boolean isFirstRunning = getPreferences().isFirstRunning();

        if (isFirstRunning != null && !isFirstRunning) {
            getViewState().updateNavigationCounters(elements);
        }
    }
}
