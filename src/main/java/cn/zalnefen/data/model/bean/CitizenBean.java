/*
 * Holds one resident's record as read-only fields: identity, family and household, current
 * address, place in the street, housing, building, unit and room hierarchy, status flags, and
 * move-in and move-out details. Getters return the fields unchanged; nothing is validated or
 * derived.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * One resident (居民) record; passed between screens under Global.INTENT_EXTRA_CITIZENBEAN.
 */
public class CitizenBean implements Serializable {

    private int id;
    private String realName;
    private String realNameBefore;
    /**
     * showName is kept apart from realName and realNameBefore; nothing here decides which one a
     * screen shows.
     */
    private String showName;
    /**
     * idNo is a String, so leading zeros survive.
     */
    private String idNo;
    /**
     * age is stored separately from birthday and is not computed from it, so the two can disagree.
     */
    private int age;
    private String birthday;
    /**
     * sex is an int code whose values are not defined in this class.
     */
    private int sex;
    private String nation;
    private String politicalStatus;
    private String religiousBelief;
    private String educaBgroud;
    private String maritalStatus;
    private String phoneNum;
    private String profession;
    private String company;
    /**
     * isHolder and isImportFocus are int flags, while isArmy and isRetired are strings, so they
     * must be compared in different ways.
     */
    private int isHolder;
    private String householdNumber;
    private String householder;
    private String householderPhoneNum;
    private String householderRelation;
    private String householdAddress;
    private String nowAddress;
    /**
     * The hierarchy ids are primitive ints, so an id missing from the reply reads as 0, never as
     * null.
     */
    private int streetId;
    private int housingId;
    private int buildingId;
    private int unitId;
    private int roomId;
    private String groupType;
    private int isImportFocus;
    private String isArmy;
    private String isRetired;
    private String partyOrgaRelations;
    private String remark;
    /**
     * Move-in and move-out times are strings in the server's format and are not parsed here.
     */
    private String inTime;
    private String inAddress;
    private String outTime;
    private String outAddress;

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameBefore() {
        return realNameBefore;
    }

    public String getShowName() {
        return showName;
    }

    public String getIdNo() {
        return idNo;
    }

    /**
     * Returns the stored age as sent, even if it does not match birthday.
     */
    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public String getReligiousBelief() {
        return religiousBelief;
    }

    public String getEducaBgroud() {
        return educaBgroud;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getProfession() {
        return profession;
    }

    public String getCompany() {
        return company;
    }

    public int getIsHolder() {
        return isHolder;
    }

    public String getHouseholdNumber() {
        return householdNumber;
    }

    public String getHouseholder() {
        return householder;
    }

    public String getHouseholderPhoneNum() {
        return householderPhoneNum;
    }

    public String getHouseholderRelation() {
        return householderRelation;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public String getNowAddress() {
        return nowAddress;
    }

    /**
     * The street, housing, building, unit and room getters each return 0 when the record has no
     * such link.
     */
    public int getStreetId() {
        return streetId;
    }

    public int getHousingId() {
        return housingId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getIsImportFocus() {
        return isImportFocus;
    }

    public String getIsArmy() {
        return isArmy;
    }

    public String getIsRetired() {
        return isRetired;
    }

    public String getPartyOrgaRelations() {
        return partyOrgaRelations;
    }

    public String getRemark() {
        return remark;
    }

    public String getInTime() {
        return inTime;
    }

    public String getInAddress() {
        return inAddress;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getOutAddress() {
        // The class has no setters, so a changed record has to come from a new deserialized
        // instance.
        return outAddress;
    }
}
