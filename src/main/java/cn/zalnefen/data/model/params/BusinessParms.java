package cn.zalnefen.data.model.params;

/**
 * Request for the business districts of a district.
 */
public class BusinessParms {

    private String user_id;
    private int distric_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDistric_id(int distric_id) {
        this.distric_id = distric_id;
    }
}
