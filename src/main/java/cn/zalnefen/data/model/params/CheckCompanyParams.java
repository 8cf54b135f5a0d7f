/*
 * Holds the filters for a paged company list: a check state, an is_appuser flag and paging, all
 * ints stored as given.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the companies to inspect or that report.
 */
public class CheckCompanyParams {

    private int user_id;
    private int check_state;
    /**
     * Int flag; left unset it reads 0, the same as an explicit setIs_appuser(0).
     */
    private int is_appuser;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCheck_state(int check_state) {
        this.check_state = check_state;
    }

    public void setIs_appuser(int is_appuser) {
        this.is_appuser = is_appuser;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
