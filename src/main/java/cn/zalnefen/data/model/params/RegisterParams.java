/*
 * Holds the registration fields (phone, SMS code, password, user type) and the profile fields
 * (name, sex, birthday, profession, address, face image) in one object.
 */
package cn.zalnefen.data.model.params;

/**
 * Registration, or an update of the user's own info (only the fields set are sent).
 */
public class RegisterParams {

    private int user_id;
    private String phoneNum;
    private String code;
    private String pwd;
    private String userType;
    private String realName;
    /**
     * An int, so it reads 0 rather than null when setSex is never called, unlike the String fields
     * around it.
     */
    private int sex;
    /**
     * Birthday is kept as text, and no date format is checked here.
     */
    private String birthday;
    private String profession;
    private String address;
    private String faceUrl;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
