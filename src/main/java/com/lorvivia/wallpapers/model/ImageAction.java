package com.lorvivia.wallpapers.model;

/**
 * The actions which can be done with images:
 * DOWNLOAD - save the image onto a device, SET - set the image as a live wallpaper
 */
public enum ImageAction {
    DOWNLOAD,
    SET
}
