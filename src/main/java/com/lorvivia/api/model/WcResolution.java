/*
 * Width and height pair that Gson fills from the width and height keys or code builds with the
 * constructor; Serializable, so it can go into a Bundle.
 */
package com.lorvivia.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WcResolution implements Serializable {
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;

    public WcResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
