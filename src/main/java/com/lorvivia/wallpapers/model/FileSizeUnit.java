/*
 * File size units ordered by magnitude, each step being 1024 times the previous one.
 */
package com.lorvivia.wallpapers.model;

/**
 * File size units: B, KB, MB, GB and TB
 */
public enum FileSizeUnit {

    B("B"),
    KB("KB"),
    MB("MB"),
    GB("GB"),
    TB("TB");

    private final static int UNIT_SIZE = 1024;

    private final String mName;

    FileSizeUnit(String name) {
        mName = name;
    }

    /**
     * Each name is placed at its unit's ordinal, so the array order follows declaration order: B
     * first, TB last.
     */
    public static String[] getNames() {
        String[] units = new String[values().length];

        for (FileSizeUnit unit : values()) {
            units[unit.ordinal()] = unit.getName();
        }
        return units;
    }

    @Override
    public String toString() {
        return mName;
    }

    public String getName() {
        return mName;
    }

    public static int getUnitSize() {
        return UNIT_SIZE;
    }
}
