/* Plain stand-in for AMap's Polygon (a renderer's overlay); polygons are not drawn. */
package com.amap.api.maps.model;

public final class Polygon {
}
