/* Plain stand-in for AMap's GeoFence (location SDK geofence): a round fence made by GeoFenceClient. */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.List;

public class GeoFence {

    public static final int ADDGEOFENCE_SUCCESS = 0;

    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCEID = "fenceid";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";

    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_STAYED = 3;
    public static final int STATUS_LOCFAIL = 4;

    public static final int TYPE_ROUND = 0;
    public static final int TYPE_POLYGON = 1;
    public static final int TYPE_AMAPPOI = 2;
    public static final int TYPE_DISTRICT = 3;

    private final String fenceId;
    final String customId;
    private final DPoint center;
    private final float radius;

    GeoFence(String fenceId, String customId, DPoint center, float radius) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = center;
        this.radius = radius;
    }

    public String getFenceId() {
        return fenceId;
    }

    /**
     * Fixed at TYPE_ROUND in this stub, because GeoFenceClient here only makes round fences;
     * AMap's GeoFence returns the type the fence was created with, which can also be a polygon,
     * POI or district fence.
     */
    public int getType() {
        return TYPE_ROUND;
    }

    public DPoint getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    /** A round fence has no outline points. */
    public List<List<DPoint>> getPointList() {
        return null;
    }
}
