/*
 * Realm-persisted category built from an API WcCategory. Each new Category gets a local
 * auto-incremented primary key, separate from the API's categoryId. It also offers a short label
 * for its count of new items. The getters and setters go through the realmGet$/realmSet$ interface
 * methods rather than touching the fields directly.
 */
package com.lorvivia.wallpapers.model;

import com.lorvivia.api.model.WcCategory;
import com.lorvivia.wallpapers.util.RealmAutoIncrementUtil;

import io.realm.CategoryRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * The category
 */
public class Category extends RealmObject implements CategoryRealmProxyInterface {
    @Ignore
    private static final int MAX_DISPLAY_COUNT_NEW = 1000;

    @PrimaryKey
    private int id;
    /**
     * The API's id for the category. It is indexed for lookups, and the local primary key is kept
     * separate from it.
     */
    @Index
    private int categoryId;
    @Required
    private String title;
    private int countNew;

    /**
     * Integer division truncates rather than rounds. So 2500 gives "2k", 1999 gives "1k", and 999
     * gives "999". Values below 1000, including negatives, are printed unchanged.
     */
    public static String getCountNewLabel(int countNew) {
        String countNewLabel;

        if (countNew >= MAX_DISPLAY_COUNT_NEW) {
            countNewLabel = Integer.toString(countNew / MAX_DISPLAY_COUNT_NEW)
                            + "k";
        } else {
            countNewLabel = Integer.toString(countNew);
        }

        return countNewLabel;
    }

    /**
     * Create a Category object from an API WcCategory object
     */
    public static Category makeFromApiObject(Realm realm, WcCategory apiCategory) {
        Category category = new Category();

        // The local primary key is taken from RealmAutoIncrementUtil for this model class. Each
        // call to makeFromApiObject therefore yields a new id, even for the same API category.
        category.setId(category.generateId(realm));
        category.setCategoryId(apiCategory.getId());
        category.setTitle(apiCategory.getTitle());
        category.setCountNew(apiCategory.getCountNew());

        return category;
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getCategoryId() {
        return realmGet$categoryId();
    }

    public void setCategoryId(int categoryId) {
        realmSet$categoryId(categoryId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public int getCountNew() {
        return realmGet$countNew();
    }

    public void setCountNew(int countNew) {
        realmSet$countNew(countNew);
    }

    /**
     * Instance form of the static label method, applied to this category's stored countNew.
     */
    public String getCountNewLabel() {
        return getCountNewLabel(getCountNew());
    }

    /**
     * Uses getClass() so that the id sequence is looked up for this object's runtime class.
     */
    private int generateId(Realm realm) {
        return RealmAutoIncrementUtil.getNextIdFromModel(realm, getClass());
    }

    @Override
    public int realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public int realmGet$countNew() {
        return countNew;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$countNew(int countNew) {
        this.countNew = countNew;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
