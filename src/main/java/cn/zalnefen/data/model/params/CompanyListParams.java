/*
 * Holds a paged company search with an optional name filter and a state.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for companies (or property companies), optionally by name.
 */
public class CompanyListParams {

    private int user_id;
    /**
     * Null until setCompanyName is called; state, page and pageSize are ints and read 0 when
     * unset.
     */
    private String companyName;
    private int state;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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
