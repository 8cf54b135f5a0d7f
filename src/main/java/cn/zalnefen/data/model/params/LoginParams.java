/*
 * Holds phone and password, a token, a user_type and the user id together, so one object can carry
 * whichever subset a call needs.
 */
package cn.zalnefen.data.model.params;

/**
 * Login by phone and password, by token, or logout.
 */
public class LoginParams {

    /**
     * Boxed Integer, so it is null rather than 0 when never set.
     */
    private Integer user_id;
    private String token;
    private String phoneNum;
    private String pwd;
    private int user_type;

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
