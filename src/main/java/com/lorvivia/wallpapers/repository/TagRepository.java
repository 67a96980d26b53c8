/*
 * Stores and lists Tag records grouped by category id, with lists filtered by category and sorted
 * by primary key ascending. saveFromApi converts API tags and records the category's server total
 * in one async transaction. clearFeed deletes a category's tags the same way, and both report
 * through optional callbacks.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;

import com.lorvivia.api.model.WcTag;
import com.lorvivia.wallpapers.model.Tag;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class TagRepository extends BaseRepository<Tag> {

    private TagRepository(Realm realm, Class<Tag> tClass) {
        super(realm, tClass);
    }

    public static TagRepository newInstance(Realm realm) {
        return new TagRepository(realm, Tag.class);
    }

    public long getCount(int categoryId) {
        return getQuery(categoryId).count();
    }

    public RealmResults<Tag> getItems(int categoryId) {
        // Ordering by the primary key column keeps the list order stable between reads.
        return getQuery(categoryId).findAllSorted(getPrimaryKeyColumnName(), Sort.ASCENDING);
    }

    public void saveFromApi(final List<WcTag> apiTagList, final int totalCount, final int categoryId,
                            @Nullable final BaseRepository.Callbacks callbacks) {
        // execute runs on a background thread with its own Realm, so the tags and the counter must
        // be written through that instance.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<Tag> tagList = new ArrayList<>();
                for (WcTag apiTag : apiTagList) {
                    tagList.add(Tag.makeFromApiObject(realm, apiTag, categoryId));
                }
                // Tags and the counter are written in the same transaction, so a failure leaves
                // neither stored.
                realm.copyToRealm(tagList);
                TagCounterRepository tagCounterRepository = TagCounterRepository.newInstance(realm);
                tagCounterRepository.saveItem(totalCount, categoryId);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (callbacks != null) {
                    callbacks.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Errors go to writeError first, and callbacks learn only that the save failed,
                // not why.
                writeError(error);
                if (callbacks != null) {
                    callbacks.onError();
                }
            }
        });
    }

    public void clearFeed(final int categoryId, @Nullable final BaseRepository.Callbacks callbacks) {
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A repository on the transaction's Realm is created because this one belongs to
                // the calling thread. Only tags are deleted, not the category's counter.
                TagRepository tagRepository = newInstance(realm);
                tagRepository.getItems(categoryId).deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (callbacks != null) {
                    callbacks.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                writeError(error);
                if (callbacks != null) {
                    callbacks.onError();
                }
            }
        });
    }

    private RealmQuery<Tag> getQuery(int categoryId) {
        return getQuery().equalTo("categoryId", categoryId);
    }
}
