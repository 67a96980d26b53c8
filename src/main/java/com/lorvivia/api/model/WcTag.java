/*
 * Gson model of one tag: the id and title keys fill the fields, which the getters return.
 */
package com.lorvivia.api.model;

import com.google.gson.annotations.SerializedName;

public class WcTag extends WcObject {
    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
