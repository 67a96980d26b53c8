package io.realm;

/**
 * Accessor pairs for each persisted field of the tag counter model, named realmGet$/realmSet$
 * plus the field.
 */
public interface TagCounterRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    public int realmGet$totalCount();
    public void realmSet$totalCount(int value);
}
