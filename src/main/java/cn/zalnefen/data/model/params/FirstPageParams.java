/*
 * Holds the user and a state value for the home page request, both as ints.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the home page.
 */
public class FirstPageParams {

    private int user_id;
    private int state;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setState(int state) {
        this.state = state;
    }
}
