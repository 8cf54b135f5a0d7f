/*
 * Holds a resident search with an optional name filter, a state and paging.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for residents, optionally by name.
 */
public class CitizenListParams {

    private int user_id;
    /**
     * Null unless setRealName is called; the int fields default to 0 instead, so an unset state or
     * page reads the same as an explicit 0.
     */
    private String realName;
    private int state;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
