package com.lorvivia.wallpapers.model;

/**
 * Image feed types
 */
public enum FeedType {
    /**
     * Image and ImageCounter store these by name(), so renaming a constant makes valueOf fail on
     * saved rows.
     */
    CATEGORY,
    SEARCH_RESULTS,
    FAVORITES
}
