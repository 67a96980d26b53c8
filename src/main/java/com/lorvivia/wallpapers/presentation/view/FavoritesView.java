/*
 * View contract that adds success notices for adding and removing favorites to RealmView.
 */
package com.lorvivia.wallpapers.presentation.view;

public interface FavoritesView extends RealmView {

    void onAddToFavoritesSuccess();

    void onRemoveFromFavoritesSuccess();
}
