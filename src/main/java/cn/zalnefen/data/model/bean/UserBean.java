/*
 * Read-only account record covering credentials, profile, role, department, grids and per-role
 * account ids. Boxed Integer fields read null when absent, so unboxing one into an int throws a
 * NullPointerException. The int fields read 0 when absent instead. The nested department and grids
 * are serialized along with the user.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in account (also an item of user lists); the *AppUserId ids are null when the account lacks that role.
 */
public class UserBean implements Serializable {

    private int id;
    private String phoneNum;
    /**
     * pwd and token are ordinary fields, so they are written out with the rest of the object
     * whenever a UserBean is serialized.
     */
    private String pwd;
    private String token;
    private String nickName;
    private String realName;
    private String email;
    /**
     * age is boxed: null when absent, so assigning it to an int throws.
     */
    private Integer age;
    /**
     * sex is a plain int and reads 0 when absent, the same as an explicit 0.
     */
    private int sex;
    private String birthday;
    private String faceUrl;
    private String address;
    private String profession;
    private String userType;
    private String userGridType;
    private Integer userType2Id;
    private Integer roleType;
    private String roleName;
    /**
     * roleIds is a single string; this class does not split it into separate ids.
     */
    private String roleIds;
    private Integer state;
    /**
     * isSelfHandle is an int that reads 0 when absent, but isLianluoyuan is an Integer that reads
     * null, so the two flags need different checks.
     */
    private int isSelfHandle;
    private Integer isLianluoyuan;
    /**
     * sysUserId is an int, unlike the boxed ids below, so an absent value reads 0 rather than
     * null.
     */
    private int sysUserId;
    private Integer wgyAppUserId;
    private Integer bbAppUserId;
    private Integer qyAppUserId;
    private Integer qzAppUserId;
    private Integer dqhAppUserId;
    private Integer bqbcAppUserId;
    /**
     * companyId is boxed and reads null when absent.
     */
    private Integer companyId;
    /**
     * departmentName and the nested department are separate fields, and nothing here keeps them in
     * step.
     */
    private String departmentName;
    private DepartmentBean department;
    /**
     * Each GridBean holds its own child grids, so serializing a user writes the whole grid tree;
     * this works because GridBean is Serializable.
     */
    private List<GridBean> grids;
    private String idcardNo;
    private String idcardImage;
    private String idcardImageOtherside;
    private String lastActiveTime;
    private String lastLoginDevice;
    private String createTime;
    private String bz;

    public int getId() {
        return id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getEmail() {
        return email;
    }

    public Integer getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getProfession() {
        return profession;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserGridType() {
        return userGridType;
    }

    public Integer getUserType2Id() {
        return userType2Id;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public Integer getState() {
        return state;
    }

    public int getIsSelfHandle() {
        return isSelfHandle;
    }

    public Integer getIsLianluoyuan() {
        return isLianluoyuan;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public Integer getWgyAppUserId() {
        return wgyAppUserId;
    }

    public Integer getBbAppUserId() {
        return bbAppUserId;
    }

    public Integer getQyAppUserId() {
        return qyAppUserId;
    }

    public Integer getQzAppUserId() {
        return qzAppUserId;
    }

    public Integer getDqhAppUserId() {
        return dqhAppUserId;
    }

    public Integer getBqbcAppUserId() {
        return bqbcAppUserId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public List<GridBean> getGrids() {
        return grids;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getIdcardImage() {
        return idcardImage;
    }

    public String getIdcardImageOtherside() {
        return idcardImageOtherside;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public String getLastLoginDevice() {
        return lastLoginDevice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBz() {
        return bz;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        // Returns null when realName is absent.
        return realName;
    }
}
