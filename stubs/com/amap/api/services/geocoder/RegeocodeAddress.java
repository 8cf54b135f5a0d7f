/* Plain stand-in for AMap's RegeocodeAddress (search SDK); the stand-in knows no addresses, so it is empty. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    RegeocodeAddress() {
    }

    /** null: no address is known for the point. */
    public String getFormatAddress() {
        return null;
    }
}
