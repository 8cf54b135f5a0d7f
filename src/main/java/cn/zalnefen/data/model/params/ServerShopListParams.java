/*
 * Holds a paged shop search for one service_id with an optional keyword and a state.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the shops of a service type, optionally by keyword.
 */
public class ServerShopListParams {

    private int user_id;
    private int service_id;
    /**
     * Null unless setKeyword is called; service_id, state, page and pageSize are ints that read 0
     * when unset.
     */
    private String keyword;
    private int state;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
