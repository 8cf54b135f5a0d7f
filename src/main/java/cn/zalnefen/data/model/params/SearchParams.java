/*
 * Holds a paged search with two separate keyword fields, keywords and key_words, each with its own
 * setter.
 */
package cn.zalnefen.data.model.params;

/**
 * Search request (keywords for articles, key_words for inspection companies).
 */
public class SearchParams {

    private int user_id;
    /**
     * Setting one keyword field leaves the other null, so the caller fills the one its call
     * expects.
     */
    private String keywords;
    private String key_words;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
