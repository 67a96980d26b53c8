/*
 * Realm record marking an image as viewed, keyed by the image's own id and stamped with the time
 * it was viewed.
 */
package com.lorvivia.wallpapers.model;

import io.realm.RealmObject;
import io.realm.ViewedImageRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class ViewedImage extends RealmObject implements ViewedImageRealmProxyInterface {

    /**
     * The primary key is the image id itself rather than a generated one, so there is at most one
     * ViewedImage per image.
     */
    @PrimaryKey
    private int id;

    /**
     * Required, so Realm rejects a null date. The convenience constructors fill it with the
     * current time.
     */
    @Required
    private Date createdAt;

    /**
     * No-argument constructor for Realm. It leaves createdAt null until it is set.
     */
    public ViewedImage() {

    }

    public ViewedImage(int id, Date createdAt) {

        realmSet$id(id);
        realmSet$createdAt(createdAt);
    }

    public ViewedImage(int id) {

        this(id, new Date(System.currentTimeMillis()));
    }

    /**
     * Uses image.getImageId() as the key and the current time as createdAt.
     */
    public ViewedImage(Image image) {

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

    public void setCreatedAt(Date date) {

        realmSet$createdAt(date);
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
