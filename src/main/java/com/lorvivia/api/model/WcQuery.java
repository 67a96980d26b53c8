/*
 * Query parameter keys. toString gives the exact key sent, including bracketed forms such as
 * "ids[]" and "screen[width]", which go out literally.
 */
package com.lorvivia.api.model;

public enum WcQuery {
    CATEGORY_ID("category_id"),
    IDS("ids[]"),
    LIMIT("limit"),
    LANG("lang"),
    NEW_TIME_FROM("new_time_from"),
    OFFSET("offset"),
    QUERY("query"),
    SCREEN_HEIGHT("screen[height]"),
    SCREEN_WIDTH("screen[width]"),
    SORT("sort");

    private final String mName;

    WcQuery(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
