/*
 * Declares one realmGet$ and one realmSet$ accessor for each of six fields: feed type, sort,
 * query, id, total count and feed category.
 */
package io.realm;

public interface ImageCounterRealmProxyInterface {
    public String realmGet$feedType();
    public void realmSet$feedType(String value);
    public String realmGet$sort();
    public void realmSet$sort(String value);
    public String realmGet$query();
    public void realmSet$query(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$totalCount();
    public void realmSet$totalCount(int value);
    /**
     * Boxed Integer, so unlike the int fields it can hold null.
     */
    public Integer realmGet$feedCategory();
    public void realmSet$feedCategory(Integer value);
}
