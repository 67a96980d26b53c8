/*
 * Fixes PaginatedListView's item type to Tag, so the list callbacks carry Tag lists.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.lorvivia.wallpapers.model.Tag;

public interface TagListView extends PaginatedListView<Tag> {
}
