/*
 * Mutable bean carrying a user id, a source type and paging values. All four fields are ints that
 * read 0 when not supplied.
 */
package cn.zalnefen.data.model.params;

public class FromTypeParams {
    private int user_id;
    private int from_type;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    /**
     * The fields page and pageSize are only exposed as the bean properties page_index and
     * page_size, through the accessors below.
     */
    private int page;
    private int pageSize;

    /**
     * The getter is named for page_index but returns the page field, so the property name differs
     * from the field name.
     */
    public int getPage_index() {
        return page;
    }

    public void setPage_index(int page) {
        this.page = page;
    }

    /**
     * Reads and writes pageSize under the property name page_size; the value is not checked, so 0
     * stays 0.
     */
    public int getPage_size() {
        return pageSize;
    }

    public void setPage_size(int pageSize) {
        this.pageSize = pageSize;
    }
}
