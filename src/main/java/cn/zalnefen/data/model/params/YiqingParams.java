/*
 * Carries four plain String values, user_id, data_json, id_no and from_type, each with a getter
 * and setter that pass the value through unchanged.
 */
package cn.zalnefen.data.model.params;

public class YiqingParams {
    /**
     * A String here, unlike the int user_id in WorkLogDetailParams.
     */
    private String user_id;
    /**
     * Held as raw text; this class neither parses nor checks its contents.
     */
    private String data_json;
    private String id_no;
    private String from_type;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getData_json() {
        return data_json;
    }

    public void setData_json(String data_json) {
        this.data_json = data_json;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

}
