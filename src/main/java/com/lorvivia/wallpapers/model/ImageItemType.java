/*
 * Plain, non-persisted holder for one selectable image option: its kind, icon and title resource
 * ids, optional byte size and optional resolution. getDescription joins the resolution standard
 * name, a "WxHpx" string and a human-readable size. It does this through ImageUtil, skipping any
 * part that is null or empty.
 */
package com.lorvivia.wallpapers.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorvivia.wallpapers.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageItemType {
    private Type mType;
    private int mIconResId;
    private int mTitleResId;
    /**
     * May be null, in which case the resolution standard and resolution string parts are omitted.
     */
    private Resolution mResolution;
    /**
     * Size in a boxed Long, so null can mean "unknown"; the size part of the description is then
     * omitted.
     */
    private Long mSize;

    public ImageItemType(Type type, int iconResId, int titleResId, @Nullable Long size, @Nullable Resolution resolution) {
        mType = type;
        mIconResId = iconResId;
        mTitleResId = titleResId;
        mSize = size;
        mResolution = resolution;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public Resolution getResolution() {
        return mResolution;
    }

    public void setResolution(Resolution resolution) {
        mResolution = resolution;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long size) {
        mSize = size;
    }

    @Nullable
    public String getResolutionStandard() {
        return ImageUtil.getResolutionStandardName(mResolution);
    }

    /**
     * Produces, for example, "1920x1080px" from width 1920 and height 1080. The default locale is
     * used for number formatting. Returns null when no resolution is set.
     */
    @Nullable
    public String getResolutionString() {
        return
            mResolution == null ? null :
            String.format(
                Locale.getDefault(),
                "%1$dx%2$dpx", mResolution.getWidth(), mResolution.getHeight()
            );
    }

    /**
     * Returns null without calling ImageUtil when the size is unknown.
     */
    @Nullable
    public String getHumanReadableSize() {
        return
            mSize == null ? null :
            ImageUtil.getHumanReadableSize(mSize);
    }

    /**
     * The prefix starts empty and becomes ", " after the first non-empty part, so separators
     * appear only between parts. For example, parts "A", null and "C" give "A, C". If all three
     * are empty, the result is "".
     */
    public String getDescription() {
        StringBuilder descriptionBuilder = new StringBuilder();
        List<String> stringsList = new ArrayList<>();
        String delimiter = ", ";
        String prefix = "";

        stringsList.add(getResolutionStandard());
        stringsList.add(getResolutionString());
        stringsList.add(getHumanReadableSize());

        for (String stringItem : stringsList) {
            if (! TextUtils.isEmpty(stringItem)) {
                descriptionBuilder.append(prefix);
                descriptionBuilder.append(stringItem);
                prefix = delimiter;
            }
        }

        return descriptionBuilder.toString();
    }

    /**
     * The kind of option this item represents.
     */
    public enum Type {
        ORIGINAL,
        ADAPTED_LANDSCAPE,
        ADAPTED
    }
}
