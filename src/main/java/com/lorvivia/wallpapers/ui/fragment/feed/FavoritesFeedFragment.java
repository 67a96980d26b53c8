/*
 * Shows the user's favorite images as a feed that needs no arguments. It loads by offset and
 * locale through its presenter. List requests go ahead only when the fragment is attached and the
 * presenter reports that favorites exist.
 */
package com.lorvivia.wallpapers.ui.fragment.feed;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.presenter.BaseFeedPresenter;
import com.lorvivia.wallpapers.presentation.presenter.FavoritesFeedPresenter;

import java.util.List;
import java.util.Locale;

public class FavoritesFeedFragment extends BaseFeedFragment {

    @InjectPresenter
    FavoritesFeedPresenter mFeedPresenter;

    /**
     * Falls back to the plain constructor if reflective creation throws.
     */
    public static FavoritesFeedFragment newInstance() {
        FavoritesFeedFragment fragment;
        try {
            fragment = BaseFeedFragment.newInstance(FavoritesFeedFragment.class);
        } catch (Exception e) {
            fragment = new FavoritesFeedFragment();
        }
        return fragment;
    }

    @ProvidePresenter
    FavoritesFeedPresenter provideFeedPresenter() {
        return new FavoritesFeedPresenter(getSharedPreferences());
    }

    @Override
    protected int getNotFoundViewRes() {
        return R.layout.fragment_favorites_feed_not_found;
    }

    @Override
    protected BaseFeedPresenter getFeedPresenter() {
        return mFeedPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The existence check runs on start only once the adapter has been created.
        if (getFeedImageAdapter() != null) {
            mFeedPresenter.checkFavoritesExists();
        }
    }

    @Override
    public void processRequest(int offset) {
        Locale locale = getResources().getConfiguration().locale;
        mFeedPresenter.loadItems(offset, locale);
    }

    @Override
    protected void processListRequest(int offset) {
        // When the fragment is detached or checkFavoritesExists returns false, the superclass
        // request is skipped and nothing is loaded.
        if (isAdded() && mFeedPresenter.checkFavoritesExists()) {
            super.processListRequest(offset);
        }
    }

    @Override
    protected List<Image> getItems() {
        return mFeedPresenter.getItems();
    }

    @Override
    protected void openItemPagerFragment(Image image) {
        // The clicked image's position comes from indexOf, which gives -1 if the image is not in
        // the list.
        getNavigator().openFavoritesItemPagerFragment(
                this,
                getRequestItemPager(),
                getItemsTotalCount(),
                getImagesList().indexOf(image),
                getPageLimit());
    }
}
