package io.realm;

import java.util.Date;

/**
 * Accessor pairs for each persisted field of the favorite image model, named realmGet$/realmSet$
 * plus the field.
 */
public interface FavoriteImageRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
}
