/*
 * Names of image versions. The annotations let Gson map JSON strings such as "preview_small" to
 * constants, and toString returns that same string, so converting back gives the wire form.
 */
package com.lorvivia.api.model;

import com.google.gson.annotations.SerializedName;

public enum WcImageVariationName {
    @SerializedName("original")
    ORIGINAL("original"),
    @SerializedName("adapted_landscape")
    ADAPTED_LANDSCAPE("adapted_landscape"),
    @SerializedName("adapted")
    ADAPTED("adapted"),
    @SerializedName("preview_small")
    PREVIEW_SMALL("preview_small");

    private final String mName;

    WcImageVariationName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
