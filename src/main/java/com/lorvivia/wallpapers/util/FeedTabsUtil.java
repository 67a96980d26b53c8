/*
 * Maps feed tabs to API sort orders and back, and supplies each tab's localized title. TAGS has no
 * sort, so getSortByTab returns null for it. getTabBySort maps DATE and any unlisted sort to NEW.
 * Tab indexes follow the enum declaration order, so reordering the constants shifts them.
 */
package com.lorvivia.wallpapers.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.lorvivia.api.model.WcSort;
import com.lorvivia.wallpapers.R;

public class FeedTabsUtil {

    private FeedTabsUtil() {
    }

    /**
     * Feed tabs
     */
    public enum Tab {
        NEW(R.string.feed_tab_new),
        RATING(R.string.feed_tab_rating),
        POPULAR(R.string.feed_tab_popular),
        TAGS(R.string.feed_tab_tags);

        @StringRes
        private final int mTitleResId;

        Tab(@StringRes int titleResId) {
            mTitleResId = titleResId;
        }

        /**
         * Resolves the string resource with the given context, so the title follows that context's
         * locale.
         */
        public String getTitle(Context context) {
            return context.getResources().getString(mTitleResId);
        }
    }

    public static Tab getTabBySort(WcSort sort) {
        switch (sort) {
            case RATING:
                return Tab.RATING;
            case DOWNLOAD:
                return Tab.POPULAR;
            case DATE:
            default:
                return Tab.NEW;
        }
    }

    @Nullable
    public static WcSort getSortByTab(Tab tab) {
        switch (tab) {
            case TAGS:
                return null;
            case RATING:
                return WcSort.RATING;
            case POPULAR:
                return WcSort.DOWNLOAD;
            case NEW:
            default:
                return WcSort.DATE;
        }
    }

    public static int getTabIndex(Tab tab) {
        // A null tab gives index 0, the position of NEW.
        return tab == null ? 0 : tab.ordinal();
    }

}
