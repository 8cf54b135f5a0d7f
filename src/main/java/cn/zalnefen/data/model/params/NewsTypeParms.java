/*
 * Holds a parent id, a state and a type for listing child types; all are ints that default to 0,
 * so an unset parentId reads 0.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for article or service types under a parent.
 */
public class NewsTypeParms {

    private int user_id;
    private int parentId;
    private int state;
    private int type;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
