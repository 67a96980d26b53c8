/*
 * View contract for category navigation, combining RealmView and NetworkView with menu setup,
 * counter updates, hiding the empty view and a popup for new images.
 */
package com.lorvivia.wallpapers.presentation.view;

import com.lorvivia.wallpapers.model.Category;

import java.util.List;

public interface CategoryNavigationView extends RealmView, NetworkView {
    void hideEmptyView();

    void showNewImagesPopup(int newImagesCount);

    void initMenuItems(List<Category> categories);

    void updateNavigationCounters(List<Category> categories);

    void initSelectedMenuItem();
}
