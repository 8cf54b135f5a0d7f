/* Plain stand-in for AMap's Poi: a named point, here only handed to the navigation stand-in. */
package com.amap.api.maps.model;

public final class Poi {

    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }
}
