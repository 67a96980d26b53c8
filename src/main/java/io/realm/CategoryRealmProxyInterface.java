package io.realm;

/**
 * Accessor pairs for each persisted field of the category model, named realmGet$/realmSet$
 * plus the field.
 */
public interface CategoryRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$countNew();
    public void realmSet$countNew(int value);
}
