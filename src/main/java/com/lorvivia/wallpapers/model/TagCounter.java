/*
 * Realm record holding a total count for one category under a locally generated primary key.
 * categoryId is indexed for lookups by category. makeObject builds an unmanaged instance and asks
 * RealmAutoIncrementUtil for its id.
 */
package com.lorvivia.wallpapers.model;

import com.lorvivia.wallpapers.util.RealmAutoIncrementUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.TagCounterRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class TagCounter extends RealmObject implements TagCounterRealmProxyInterface {

    @PrimaryKey
    private int id;

    @Index
    private int categoryId;

    /**
     * Not indexed, unlike categoryId: it is a stored value rather than a lookup key.
     */
    private int totalCount;

    /**
     * Make tag counter object
     */
    public static TagCounter makeObject(Realm realm, int totalCount, int categoryId) {

        TagCounter tagCounter = new TagCounter();
        // The realm is used only to generate the id. The returned counter still has to be written
        // to the realm by the caller.
        tagCounter.setId(tagCounter.generateId(realm));
        tagCounter.setTotalCount(totalCount);
        tagCounter.setCategoryId(categoryId);

        return tagCounter;
    }

    public int getId() {

        return realmGet$id();
    }

    public void setId(int id) {

        realmSet$id(id);
    }

    public int getTotalCount() {

        return realmGet$totalCount();
    }

    public void setTotalCount(int totalCount) {

        realmSet$totalCount(totalCount);
    }

    public int getCategoryId() {

        return realmGet$categoryId();
    }

    public void setCategoryId(int categoryId) {

        realmSet$categoryId(categoryId);
    }

    /**
     * Generate new {@link TagCounter#id}
     */
    private int generateId(Realm realm) {

        return RealmAutoIncrementUtil.getNextIdFromModel(realm, getClass());
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public int realmGet$totalCount() {
        return totalCount;
    }

    @Override
    public void realmSet$totalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
