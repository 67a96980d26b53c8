package com.lorvivia.wallpapers.presentation.view;

public interface CategoryView extends RealmView {
    void updateNewTabPage(int categoryId);

    void updatePrevTabPage(int categoryId);
}
