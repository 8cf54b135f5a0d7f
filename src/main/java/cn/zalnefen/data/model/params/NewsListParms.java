/*
 * Holds one page request for articles: a news_type, an is_notice flag, a state and paging, all
 * ints.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for one page of articles of a type.
 */
public class NewsListParms {

    private int user_id;
    private int news_type;
    /**
     * Int flag; an unset value reads 0, the same as an explicit setIs_notice(0).
     */
    private int is_notice;
    private int state;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public void setIs_notice(int is_notice) {
        this.is_notice = is_notice;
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
