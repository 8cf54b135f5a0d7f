/* Plain stand-in for AMap's AMapNaviLocation (navigation SDK); never produced here, as navigation never starts. */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
