/* Plain stand-in for AMap's GeocodeResult (search SDK); forward geocoding is never asked for. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
