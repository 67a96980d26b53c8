package io.realm;

import java.util.Date;

/**
 * Accessor pairs for each persisted field of the viewed image model, named realmGet$/realmSet$
 * plus the field.
 */
public interface ViewedImageRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
}
