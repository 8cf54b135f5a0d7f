package cn.zalnefen.data.model.params;

/**
 * Request for the declaration form fields of a type.
 */
public class TypeParams {

    private int user_id;
    private int type;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
