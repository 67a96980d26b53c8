package io.realm;

/**
 * Accessor pairs for each persisted field of the image variation model, named realmGet$/realmSet$
 * plus the field.
 */
public interface ImageVariationRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public long realmGet$size();
    public void realmSet$size(long value);
}
