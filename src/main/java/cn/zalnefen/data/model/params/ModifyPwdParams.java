/*
 * Holds a password change for a user: the phone, the old and new passwords, an SMS code and the
 * user type as text.
 */
package cn.zalnefen.data.model.params;

/**
 * Password change (oldPwd) or reset by SMS code (code).
 */
public class ModifyPwdParams {

    private int user_id;
    private String phoneNum;
    private String oldPwd;
    private String newPwd;
    private String code;
    /**
     * A String here, unlike the int user_type in LoginParams.
     */
    private String userType;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
