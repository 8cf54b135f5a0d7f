/* Plain stand-in for AMap's Circle (a renderer's overlay); circles are not drawn. */
package com.amap.api.maps.model;

public final class Circle {
}
