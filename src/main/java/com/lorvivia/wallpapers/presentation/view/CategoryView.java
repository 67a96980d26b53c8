/*
 * View contract that adds new-tab and previous-tab page updates, each taking a position, to
 * RealmView.
 */
package com.lorvivia.wallpapers.presentation.view;

public interface CategoryView extends RealmView {
    void updateNewTabPage(int position);

    void updatePrevTabPage(int position);
}
