/* Plain stand-in for AMap's AmapNaviType (navigation SDK). */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
