/*
 * Gson model of one category from the API: the id, title and count_new JSON keys fill the fields
 * through @SerializedName, and the getters only read them back.
 */
package com.lorvivia.api.model;

import com.google.gson.annotations.SerializedName;

public class WcCategory extends WcObject {
    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    /**
     * Images of the category uploaded after the request's "new_time_from".
     */
    @SerializedName("count_new")
    private int mCountNew;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getCountNew() {
        return mCountNew;
    }
}
