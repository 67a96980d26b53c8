/*
 * A Gson-mapped description of one stored version of an image, holding its URL, resolution and
 * size, each read from the JSON key named in its annotation.
 */
package com.lorvivia.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WcImageVariation implements Serializable {
    @SerializedName("url")
    private String mUrl;
    @SerializedName("resolution")
    private WcResolution mResolution;
    /**
     * A primitive, so it stays 0 when the JSON omits the key.
     */
    @SerializedName("size")
    private long mSize;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public WcResolution getResolution() {
        return mResolution;
    }

    public void setResolution(WcResolution resolution) {
        this.mResolution = resolution;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }
}
