package io.realm;

/**
 * Accessor pairs for each persisted field of the tag model, named realmGet$/realmSet$
 * plus the field.
 */
public interface TagRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$tagId();
    public void realmSet$tagId(int value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
