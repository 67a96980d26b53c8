/*
 * Sort orders for image lists; toString yields the lowercase wire value.
 */
package com.lorvivia.api.model;

public enum WcSort {
    DATE("date"),
    RATING("rating"),
    DOWNLOAD("download");

    private final String mName;

    WcSort(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
