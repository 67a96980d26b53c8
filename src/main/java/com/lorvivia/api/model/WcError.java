package com.lorvivia.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "error" object of an API error body.
 */
public class WcError {
    @SerializedName("type")
    private String mType;
    @SerializedName("message")
    private String mMessage;

    public String getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }
}
