/*
 * Holds the company whose reports are wanted, plus page and page size; every field is an int, so
 * any field that is never set reads 0.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the reports of a company.
 */
public class CNParams {

    private int user_id;
    private int company_id;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
