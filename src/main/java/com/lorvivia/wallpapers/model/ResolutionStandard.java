/*
 * Lists the named standard resolutions, each pairing a display name with a Resolution, and can
 * return them ordered from largest to smallest.
 */
package com.lorvivia.wallpapers.model;

import java.util.Arrays;

public enum ResolutionStandard {

    HD("HD", new Resolution(1280, 720)),
    FULL_HD("Full HD", new Resolution(1920, 1080)),
    FOUR_K("4K", new Resolution(3840, 2160));

    private final String mName;
    private final Resolution mResolution;

    ResolutionStandard(String name, Resolution resolution) {

        mName = name;
        mResolution = resolution;
    }

    /**
     * Get descending resolution direction array
     */
    public static ResolutionStandard[] getDescArray() {

        ResolutionStandard[] resolutionStandards = values();
        // values() returns a new array on each call, so sorting it leaves the declared order
        // untouched. Equal resolutions compare as 0; otherwise the one for which greaterOrEqual
        // holds sorts first with -1, e.g. FOUR_K ahead of HD.
        Arrays.sort(resolutionStandards, (obj1, obj2) -> {

            if (obj1.getResolution().equals(obj2.getResolution())) {
                return 0;
            } else {
                return obj1.getResolution().greaterOrEqual(obj2.getResolution()) ? -1 : 1;
            }
        });

        return resolutionStandards;
    }

    @Override
    public String toString() {
        return mName;
    }

    public String getName() {
        return mName;
    }

    public Resolution getResolution() {
        return mResolution;
    }
}
