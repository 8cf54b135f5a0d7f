/*
 * Holds one work log entry: a log type, the text, a typed address, a coordinate pair and photo
 * links.
 */
package cn.zalnefen.data.model.params;

/**
 * A new work log entry.
 */
public class WorkLogAddParams {

    private int user_id;
    private String logType;
    private String content;
    private String address;
    /**
     * Plain doubles with no range check; a pair that is never set reads 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    /** comma separated URLs */
    private String imageUrls;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }
}
