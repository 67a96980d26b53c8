/*
 * Gson model of one image from the API, filled through its @SerializedName keys and read through
 * getters only. The variations object becomes a map whose JSON keys Gson converts into
 * WcImageVariationName values.
 */
package com.lorvivia.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

public class WcImage extends WcObject {
    @SerializedName("id")
    private int mId;
    @SerializedName("category_id")
    private int mCategoryId;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("rating")
    private float mRating;
    @SerializedName("downloads")
    private int mDownloads;
    /**
     * Parsed with WcDateUtil.DATE_FORMAT, which WcBaseService gives to Gson when it builds the
     * Retrofit instance.
     */
    @SerializedName("uploaded_at")
    private Date mUploadedAt;
    @SerializedName("variations")
    private Map<WcImageVariationName, WcImageVariation> mVariations;

    public int getId() {
        return mId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getDescription() {
        return mDescription;
    }

    public float getRating() {
        return mRating;
    }

    public int getDownloads() {
        return mDownloads;
    }

    public Date getUploadedAt() {
        return mUploadedAt;
    }

    public Map<WcImageVariationName, WcImageVariation> getVariations() {
        return mVariations;
    }
}
