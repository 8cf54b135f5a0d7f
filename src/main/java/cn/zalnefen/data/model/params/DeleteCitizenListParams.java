/*
 * Holds which resident to delete and the reason text; citizen_id reads 0 and del_reason reads null
 * when their setters are not called.
 */
package cn.zalnefen.data.model.params;

/**
 * Request to delete a resident, with the reason.
 */
public class DeleteCitizenListParams {

    private int user_id;
    private int citizen_id;
    private String del_reason;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCitizen_id(int citizen_id) {
        this.citizen_id = citizen_id;
    }

    public void setDel_reason(String del_reason) {
        this.del_reason = del_reason;
    }
}
