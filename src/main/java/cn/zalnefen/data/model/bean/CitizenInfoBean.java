/*
 * Holds one person's details plus a list of FocusPetitionerList entries. It has getters but no
 * setters or constructor, and nothing in the class assigns a field. Each field therefore stays at
 * its Java default (null for references, 0 for ints) unless something outside normal method calls
 * fills it.
 */
package cn.zalnefen.data.model.bean;

import java.util.List;

public class CitizenInfoBean {

    private String age;
    private String appuserPhoneNum;
    private String appuserRealName;
    private List<FocusPetitionerList> focusPetitionerList;
    private String fourGridTitle;
    private String householdAddress;
    private String householder;
    private String id;
    private String idNo;
    /**
     * Held as an int, not a boolean; nothing here limits it to particular values.
     */
    private int isPermanent;
    private String nowAddress;
    private String phoneNum;
    private String realName;
    private int sex;
    private String thirdGridTitle;

    public String getAppuserRealName() {
        return appuserRealName;
    }

    public String getThirdGridTitle() {
        return thirdGridTitle;
    }

    public String getFourGridTitle() {
        return fourGridTitle;
    }

    public String getAppuserPhoneNum() {
        return appuserPhoneNum;
    }

    public String getHouseholder() {
        return householder;
    }

    public int getIsPermanent() {
        return isPermanent;
    }

    public String getAge() {
        return age;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getNowAddress() {
        return nowAddress;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean's
     * state; it is null until filled.
     */
    public List<FocusPetitionerList> getFocusPetitionerList() {
        return focusPetitionerList;
    }

}
