/*
 * Realm row marking an image as a favorite. Its primary key is the API image id
 * (Image.getImageId), not the local Image row id. Because the key is unique, one API image maps to
 * at most one FavoriteImage. It also records when the favorite was created.
 */
package com.lorvivia.wallpapers.model;

import io.realm.FavoriteImageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class FavoriteImage extends RealmObject implements FavoriteImageRealmProxyInterface {
    @PrimaryKey
    private int id;
    @Required
    private Date createdAt;

    /**
     * A no-argument constructor is kept because Realm needs one to build instances.
     */
    public FavoriteImage() {
        // Empty constructor for Realm parsing
    }

    /**
     * The imageId becomes the primary key, so a second favorite with the same imageId collides
     * with the first.
     */
    public FavoriteImage(int imageId, Date createdAt) {
        realmSet$id(imageId);
        realmSet$createdAt(createdAt);
    }

    /**
     * Stamps the favorite with the current time at construction.
     */
    public FavoriteImage(int imageId) {
        this(imageId, new Date());
    }

    /**
     * Takes the API id from the Image, so every local copy of the same API image maps to the same
     * favorite key.
     */
    public FavoriteImage(Image image) {
        this(image.getImageId());
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }
}
