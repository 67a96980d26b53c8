/*
 * Popularity event kinds, each rendering through toString as its lowercase wire string.
 */
package com.lorvivia.api.model;

public enum WcTypePopularity {
    DOWNLOAD("download"),
    SET("set");

    private final String mName;

    WcTypePopularity(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
