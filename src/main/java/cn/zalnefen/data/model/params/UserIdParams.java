package cn.zalnefen.data.model.params;

/**
 * Request that carries only the user (and sometimes a state).
 */
public class UserIdParams {

    private String user_id;
    private String state;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setState(String state) {
        this.state = state;
    }
}
