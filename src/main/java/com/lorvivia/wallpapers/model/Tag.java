/*
 * Stores one API tag in Realm under a locally generated primary key. The API's tag id and the
 * category the tag was loaded for are kept as separate indexed fields. makeFromApiObject builds an
 * unmanaged Tag from a WcTag and takes the category id from the caller rather than from the API
 * tag.
 */
package com.lorvivia.wallpapers.model;

import com.lorvivia.api.model.WcTag;
import com.lorvivia.wallpapers.util.RealmAutoIncrementUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.TagRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Tag extends RealmObject implements TagRealmProxyInterface {

    /**
     * Local key from generateId, separate from the API's tagId.
     */
    @PrimaryKey
    private int id;

    @Index
    private int tagId;

    @Index
    private int categoryId;

    @Required
    private String title;

    /**
     * Make tag object for realm from api object
     */
    public static Tag makeFromApiObject(Realm realm, WcTag apiTag, int categoryId) {

        Tag tag = new Tag();
        // The id is requested when the object is built. The tag is not added to the realm here, so
        // the caller must still write it.
        tag.setId(tag.generateId(realm));
        tag.setTagId(apiTag.getId());
        tag.setCategoryId(categoryId);
        tag.setTitle(apiTag.getTitle());

        return tag;
    }

    public int getId() {

        return realmGet$id();
    }

    public void setId(int id) {

        realmSet$id(id);
    }

    public int getTagId() {

        return realmGet$tagId();
    }

    public void setTagId(int tagId) {

        realmSet$tagId(tagId);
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

    /**
     * Generate new ID
     */
    private int generateId(Realm realm) {

        // Delegates to RealmAutoIncrementUtil with this object's runtime class, so the id is
        // requested for the Tag model.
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
    public int realmGet$tagId() {
        return tagId;
    }

    @Override
    public void realmSet$tagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public int realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public void realmSet$categoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
