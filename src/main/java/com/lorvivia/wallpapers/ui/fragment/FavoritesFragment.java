/*
 * Shows the favorites section. Once the view exists, it sets the favorites title, highlights the
 * favorites menu item, and places a single favorites feed fragment into its content container.
 * Search comes from SearchFragment.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindString;

import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.ui.fragment.feed.FavoritesFeedFragment;

public class FavoritesFragment extends SearchFragment {

    @BindString(R.string.navigation_item_favorites)
    String mTitle;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(mTitle);
        // Menu item id of the favorites section
        markCurrentMenuItem(WcApiService.CATEGORY_ID_FAVORITES);

        initFeedFragment();
    }

    @Override
    protected int getAppBarLayoutRes() {
        return R.layout.app_bar_favorites;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.content_favorites;
    }

    private void initFeedFragment() {
        FragmentManager manager = getChildFragmentManager();
        // The child fragment manager may already have restored the feed after recreation. Looking
        // it up by tag stops a second copy from being added.
        Fragment fragment = manager.findFragmentByTag(FavoritesFeedFragment.class.getName());

        if (fragment == null) {
            // The class name is used as the tag, so the lookup above finds this fragment next
            // time.
            manager
                    .beginTransaction()
                    .replace(R.id.favorites_feed_fragment_container, FavoritesFeedFragment.newInstance(), FavoritesFeedFragment.class.getName())
                    .commit();
        }
    }
}
