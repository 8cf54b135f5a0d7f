/*
 * Holds a map query: a centre point as latitude and longitude, a search distance and an
 * is_show_building flag.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the estates (and buildings) within distance of a map point.
 */
public class HousingEstateMapListParams {

    private int user_id;
    private double latitude;
    private double longitude;
    /**
     * Whole-number distance stored as given with no check; if it is never set it reads 0, as does
     * the is_show_building flag.
     */
    private int distance;
    private int is_show_building;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setIs_show_building(int is_show_building) {
        this.is_show_building = is_show_building;
    }
}
