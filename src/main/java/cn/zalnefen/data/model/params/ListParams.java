/*
 * Holds a state filter, optional keywords and paging for list calls; keyWords reads null and the
 * ints read 0 until they are set.
 */
package cn.zalnefen.data.model.params;

/**
 * Generic paged list request.
 */
public class ListParams {

    private int user_id;
    private int state;
    private String keyWords;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
