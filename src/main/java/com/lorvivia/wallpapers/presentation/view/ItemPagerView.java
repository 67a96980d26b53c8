/*
 * Pager contract: a paginated Image list with a category-counter callback.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.lorvivia.wallpapers.model.Image;

public interface ItemPagerView extends PaginatedListView<Image> {
    void decrementCategoryCounter(int categoryId);
}
