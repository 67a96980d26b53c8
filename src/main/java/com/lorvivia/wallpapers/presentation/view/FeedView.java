/*
 * Feed screen contract: a paginated Image list plus category-counter and current-feed callbacks.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.lorvivia.wallpapers.model.Image;

public interface FeedView extends PaginatedListView<Image> {
    void decrementCategoryCounter(int categoryId);

    void setIsCurrentFeed();
}
