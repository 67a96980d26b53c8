/*
 * Answers whether an image is a favorite and flips that status, reporting successful adds and
 * removals to the view. Both repositories are created once from the presenter's database instance
 * and reused for every call. An image that fails the image repository's validity check counts as
 * not favorite and is never toggled.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.presentation.view.FavoritesView;
import com.lorvivia.wallpapers.repository.BaseRepository;
import com.lorvivia.wallpapers.repository.FavoriteImageRepository;
import com.lorvivia.wallpapers.repository.ImageRepository;

@InjectViewState
public class FavoritesPresenter extends BaseRealmPresenter<FavoritesView> {

    /**
     * These initializers run after the base constructor, so they need getRealm to already return a
     * usable instance at that point.
     */
    private ImageRepository mImageRepository = ImageRepository.newInstance(getRealm());
    private FavoriteImageRepository mFavoriteImageRepository = FavoriteImageRepository.newInstance(getRealm());

    public boolean isFavorite(Image image) {
        return mImageRepository.isValid(image) && mFavoriteImageRepository.isFavorite(image);
    }

    public void toggleFavorite(Image image) {
        if (mImageRepository.isValid(image)) {
            // The current state decides the direction: a favorite is removed, anything else is
            // added, and only success reaches the view.
            if (mFavoriteImageRepository.isFavorite(image)) {
                mFavoriteImageRepository.removeFromFavorites(image, getRemoveFromFavoritesCallbacks());
            } else {
                mFavoriteImageRepository.addToFavorites(image, getAddToFavoritesCallbacks());
            }
        }
    }

    private BaseRepository.Callbacks getRemoveFromFavoritesCallbacks() {
        return new BaseRepository.Callbacks() {
            @Override
            public void onSuccess() {
                getViewState().onRemoveFromFavoritesSuccess();
            }

            // An error leaves the view unchanged; only a successful removal is reported.
            @Override
            public void onError() {
            }
        };
    }

    private BaseRepository.Callbacks getAddToFavoritesCallbacks() {
        return new BaseRepository.Callbacks() {
            @Override
            public void onSuccess() {
                getViewState().onAddToFavoritesSuccess();
            }

            @Override
            public void onError() {
            }
        };
    }
}
