/*
 * Width-and-height value extending WcResolution. It adds construction from an Android Point,
 * equality on width and height, and a per-dimension comparison used to rank resolutions.
 */
package com.lorvivia.wallpapers.model;

import android.graphics.Point;

import com.lorvivia.api.model.WcResolution;
import com.lorvivia.wallpapers.util.ImageUtil;

public class Resolution extends WcResolution {

    public Resolution(int width, int height) {
        super(width, height);
    }

    public Resolution(Point point) {
        super(point.x, point.y);
    }

    @Override
    public String toString() {
        return "Resolution(" + getWidth() + ", " + getHeight() + ")";
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        // Objects of different runtime classes are never equal, even with the same width and
        // height.
        if (obj == null || getClass() != obj.getClass())
            return false;

        Resolution that = (Resolution) obj;

        return equals(that.getWidth(), that.getHeight());
    }

    /**
     * Compare width and height
     *
     * @return true if compared is success
     */
    public boolean equals(int width, int height) {

        return (this.getWidth() == width && this.getHeight() == height);
    }

    /**
     * Both resolutions are first passed through ImageUtil.getResolutionPortrait. The result is
     * true only if the width and the height are each at least the other's, so when one dimension
     * is larger and the other smaller it is false.
     */
    public boolean greaterOrEqual(Resolution other) {

        Resolution p1 = ImageUtil.getResolutionPortrait(this);
        Resolution p2 = ImageUtil.getResolutionPortrait(other);

        return (p1.getWidth() >= p2.getWidth() && p1.getHeight() >= p2.getHeight());
    }
}
