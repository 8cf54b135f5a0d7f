/*
 * Request object written only through setters. Any field left unset keeps its default of 0, so a
 * missing position reads as latitude 0, longitude 0.
 */
package cn.zalnefen.data.model.bean;

/**
 * Request for the buildings around a map point.
 */
public class BuildingListMapParms {

    private int user_id;
    private double latitude;
    private double longitude;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
