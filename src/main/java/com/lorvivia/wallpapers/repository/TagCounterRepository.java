/*
 * Keeps one stored total per category id, which is read back for counts and written by
 * TagRepository's save transaction. saveItem updates an existing counter or creates a new one.
 */
package com.lorvivia.wallpapers.repository;

import android.support.annotation.Nullable;

import com.lorvivia.wallpapers.model.TagCounter;

import io.realm.Realm;
import io.realm.RealmQuery;

public class TagCounterRepository extends BaseRepository<TagCounter> {

    private TagCounterRepository(Realm realm, Class<TagCounter> tClass) {
        super(realm, tClass);
    }

    public static TagCounterRepository newInstance(Realm realm) {
        return new TagCounterRepository(realm, TagCounter.class);
    }

    @Nullable
    public TagCounter getItem(int categoryId) {
        return getQuery(categoryId).findFirst();
    }

    public int getItemTotalCount(int categoryId) {
        TagCounter tagCounter = getItem(categoryId);
        // Returns 0 when no counter has been saved for the category yet.
        return tagCounter != null ? tagCounter.getTotalCount() : 0;
    }

    /**
     * Package-private and opens no transaction. It writes through getRealm, so it must run inside
     * a write transaction on this repository's Realm, as TagRepository.saveFromApi does.
     */
    void saveItem(int totalCount, final int categoryId) {
        TagCounter tagCounter = getItem(categoryId);
        if (tagCounter != null) {
            updateItem(tagCounter, totalCount);
        } else {
            addItem(getRealm(), totalCount, categoryId);
        }
    }

    private void addItem(Realm realm, int totalCount, int categoryId) {
        TagCounter tagCounter = TagCounter.makeObject(realm, totalCount, categoryId);
        getRealm().copyToRealm(tagCounter);
    }

    private void updateItem(final TagCounter tagCounter, int totalCount) {
        // Works on a detached copy, sets the new total, and writes it back with
        // copyToRealmOrUpdate, which replaces the stored row with the same primary key.
        TagCounter storedTagCounter = getRealm().copyFromRealm(tagCounter);
        if (storedTagCounter != null) {
            storedTagCounter.setTotalCount(totalCount);
            getRealm().copyToRealmOrUpdate(storedTagCounter);
        }
    }

    private RealmQuery<TagCounter> getQuery(int categoryId) {
        return getQuery().equalTo("categoryId", categoryId);
    }
}
