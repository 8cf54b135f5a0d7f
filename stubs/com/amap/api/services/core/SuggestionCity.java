/* Plain stand-in for AMap's SuggestionCity (search SDK); the POI search stand-in suggests no cities. */
package com.amap.api.services.core;

public class SuggestionCity {
}
