package cn.zalnefen.data.model.params;

/**
 * Request for the current app version (type 0 manager app, 2 client app).
 */
public class VersionParams {

    private String user_id;
    private int type;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
