package cn.zalnefen.data.model.params;

/**
 * Request for one page of the user's work log.
 */
public class WorkLogListParams {

    private int user_id;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
