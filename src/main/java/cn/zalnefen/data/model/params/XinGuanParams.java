/*
 * Holds the user, the resident's citizen_id and an id number, all as Strings that the setters
 * store unchanged.
 */
package cn.zalnefen.data.model.params;

/**
 * Request to register a resident's declaration record.
 */
public class XinGuanParams {

    private String user_id;
    private String citizen_id;
    private String id_no;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCitizen_id(String citizen_id) {
        this.citizen_id = citizen_id;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }
}
