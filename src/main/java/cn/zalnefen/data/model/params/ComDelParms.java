package cn.zalnefen.data.model.params;

/**
 * Request to take a company off the list, with the reason.
 */
public class ComDelParms {

    private int user_id;
    private int company_id;
    private String del_code;
    private String del_reason;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setDel_code(String del_code) {
        this.del_code = del_code;
    }

    public void setDel_reason(String del_reason) {
        this.del_reason = del_reason;
    }
}
