/*
 * Plain stand-in for AMap's Marker (a renderer's overlay), made by AMap.addMarker. A marker set by
 * pixels stays at that screen point, so its position follows the camera. At most one marker on a map
 * shows its info window. Animations are not played.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {

    private final AMap map;
    private final List<Marker> mapMarkers;
    private LatLng position;
    private Point pixels;
    private String title;
    private String snippet;
    private Object object;
    private boolean infoWindowEnable = true;
    private boolean infoWindowShown;
    private Animation animation;

    /** Used by AMap.addMarker: mapMarkers is the map's own marker list. */
    public Marker(AMap map, List<Marker> mapMarkers, MarkerOptions options) {
        this.map = map;
        this.mapMarkers = mapMarkers;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        this.pixels = new Point(x, y);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) {
            infoWindowShown = false;
        }
    }

    public void showInfoWindow() {
        if (!infoWindowEnable || !mapMarkers.contains(this)) {
            return;
        }
        for (Marker other : mapMarkers) {
            other.infoWindowShown = false;
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so the animation ends at once; true when one was set. */
    public boolean startAnimation() {
        return animation != null;
    }

    public void remove() {
        infoWindowShown = false;
        mapMarkers.remove(this);
    }
}
