/*
 * Favorite images, looked up by an image id that findByImageId matches against the primary-key
 * column. Adding and removing both detach the Image with copyFromRealm, run the write in an
 * asynchronous transaction and report through optional Callbacks. Removal first calls
 * ImageRepository.deleteFavoriteItem and then deletes the FavoriteImage, both in that one
 * transaction. getIds lists stored favorite ids ascending by createdAt.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;

import com.lorvivia.wallpapers.model.FavoriteImage;
import com.lorvivia.wallpapers.model.Image;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class FavoriteImageRepository extends BaseRepository<FavoriteImage> {

    private FavoriteImageRepository(Realm realm, Class<FavoriteImage> cls) {
        super(realm, cls);
    }

    public static FavoriteImageRepository newInstance(Realm realm) {
        return new FavoriteImageRepository(realm, FavoriteImage.class);
    }

    @Nullable
    public FavoriteImage findByImageId(int imageId) {
        // The image id serves as the favorite's primary key, so this is findById under another
        // name.
        return findById(imageId);
    }

    public List<Integer> getIds() {
        // Ascending by createdAt, so the oldest favorite's id comes first.
        RealmResults<FavoriteImage> result = getQuery().findAllSorted("createdAt", Sort.ASCENDING);
        List<Integer> ids = new ArrayList<>(result.size());
        for (FavoriteImage favoriteImage : result) {
            ids.add(favoriteImage.getId());
        }

        return ids;
    }

    public boolean addToFavorites(Image image, @Nullable Callbacks callbacks) {
        // A detached copy, because a managed object cannot be read on the transaction's background
        // thread.
        Image storedImage = getRealm().copyFromRealm(image);
        getRealm().executeTransactionAsync(realm -> {
            if (storedImage != null) {
                realm.copyToRealmOrUpdate(new FavoriteImage(storedImage));
            }
        }, () -> {
            if (callbacks != null) {
                callbacks.onSuccess();
            }
        }, error -> {
            writeError(error);
            if (callbacks != null) {
                callbacks.onError();
            }
        });

        // Always true: the write is only queued here, and its outcome arrives later through the
        // callbacks.
        return true;
    }

    public void removeFromFavorites(Image image, @Nullable Callbacks callbacks) {
        Image storedImage = getRealm().copyFromRealm(image);
        getRealm().executeTransactionAsync(realm -> {
            if (storedImage != null) {
                // Both repositories use the transaction's realm, so the two deletions commit or
                // fail together.
                ImageRepository imageRepository = ImageRepository.newInstance(realm);
                imageRepository.deleteFavoriteItem(storedImage);

                FavoriteImageRepository favoriteImageRepository = FavoriteImageRepository
                        .newInstance(realm);
                FavoriteImage favoriteImage = favoriteImageRepository
                        .findByImageId(storedImage.getImageId());
                // An image that was never a favorite has no row, and that case is skipped, not
                // treated as an error.
                if (favoriteImage != null) {
                    favoriteImage.deleteFromRealm();
                }
            }
        }, () -> {
            if (callbacks != null) {
                callbacks.onSuccess();
            }
        }, error -> {
            writeError(error);
            if (callbacks != null) {
                callbacks.onError();
            }
        });
    }

    public boolean isFavorite(Image image) {
        // Reads synchronously on this repository's Realm, so a favorite whose async write has not
        // committed yet is not found.
        FavoriteImage favoriteImage = findByImageId(image.getImageId());
        return favoriteImage != null;
    }
}
