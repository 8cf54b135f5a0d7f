package cn.zalnefen.data.model.params;

/**
 * Request for the grid a point lies in (x longitude, y latitude).
 */
public class GridParams {

    private String user_id;
    private double x;
    private double y;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
