/*
 * Presents a category screen with feed tabs. It looks up the category by id and keeps the chosen
 * feed tab in preferences, telling the view which tab page was left and which was entered.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.presentation.view.CategoryView;
import com.lorvivia.wallpapers.repository.CategoryRepository;
import com.lorvivia.wallpapers.util.FeedTabsUtil;

@InjectViewState
public class CategoryPresenter extends BaseRealmPresenter<CategoryView> {
    private CategoryRepository mCategoryRepository;

    public CategoryPresenter(SharedPreferences preferences) {
        super(preferences);
        mCategoryRepository = CategoryRepository.newInstance(getRealm());
    }

    @Nullable
    public Category getCategoryById(int categoryId) {
        return mCategoryRepository.findByCategoryId(categoryId);
    }

    public int getFeedTabPosition() {
        FeedTabsUtil.Tab tab = getPreferences().getFeedTab();
        return FeedTabsUtil.getTabIndex(tab);
    }

    public void changeFeedTab(int newPage) {
        // Order matters: the previous page is read from preferences before processNewPage
        // overwrites the stored tab.
        processPrevPage();
        processNewPage(newPage);
    }

    private void setFeedTabByPosition(int page) {
        // page must be a valid index into Tab.values(), or the array access throws; for example,
        // page 1 stores the second tab.
        FeedTabsUtil.Tab tab = FeedTabsUtil.Tab.values()[page];
        getPreferences().setFeedTab(tab);
    }

    private void processPrevPage() {
        FeedTabsUtil.Tab prevTab = getPreferences().getFeedTab();
        getViewState().updatePrevTabPage(FeedTabsUtil.getTabIndex(prevTab));
    }

    private void processNewPage(int newPage) {
        setFeedTabByPosition(newPage);
        getViewState().updateNewTabPage(newPage);
    }
}
