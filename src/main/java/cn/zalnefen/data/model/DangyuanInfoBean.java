/*
 * Holds one user profile record as plain fields with getters and setters and no other logic.
 * Because it implements Serializable, a whole instance can be written and read with Java
 * serialization.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and older serialized copies of this class will then fail to read.
 */
public class DangyuanInfoBean implements Serializable {

    private String sysUserId;
    /**
     * This is a primitive int, so when it is never set it reads 0, not null; appUserId,
     * communityId, workUnitId and reviewState behave the same way.
     */
    private int appUserId;
    private String realName;
    private String community;
    /**
     * communityId holds the numeric id and community holds a text value; the two are set
     * separately and nothing here keeps them in agreement.
     */
    private int communityId;
    private String housing;
    private int workUnitId;
    private String workUnit;
    private String specialty;
    private String phoneNum;
    private String createTime;
    private String updateTime;
    private String gridBelong;
    /**
     * reviewState is a plain int with no range check here; reviewContent is a separate String, and
     * neither setter touches the other.
     */
    private int reviewState;
    private String reviewContent;
    private String specialtyName;
    /**
     * teamId and unitTeamId are Strings, while workUnitId is an int, so these ids are compared and
     * stored differently.
     */
    private String teamId;
    private String teamName;
    private String job;
    private String teamType;
    private String teamTypeName;
    /**
     * housingId is a boxed Integer and can be null, unlike the int ids above; housing holds the
     * matching text and is set on its own.
     */
    private Integer housingId;
    private String promise;
    private String unitTeamId;
    private String unitTeamName;
    private String jobTitle;
    /**
     * liveHousingAddress, liveHousing and liveHousingId form a second group alongside housing and
     * housingId; setting one group leaves the other unchanged.
     */
    private String liveHousingAddress;
    private String liveHousing;
    private Integer liveHousingId;

    public String getLiveHousingAddress() {
        return liveHousingAddress;
    }

    public void setLiveHousingAddress(String liveHousingAddress) {
        this.liveHousingAddress = liveHousingAddress;
    }

    public String getLiveHousing() {
        return liveHousing;
    }

    public void setLiveHousing(String liveHousing) {
        this.liveHousing = liveHousing;
    }

    public Integer getLiveHousingId() {
        return liveHousingId;
    }

    public void setLiveHousingId(Integer liveHousingId) {
        this.liveHousingId = liveHousingId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getUnitTeamId() {
        return unitTeamId;
    }

    public void setUnitTeamId(String unitTeamId) {
        this.unitTeamId = unitTeamId;
    }

    public String getUnitTeamName() {
        return unitTeamName;
    }

    public void setUnitTeamName(String unitTeamName) {
        this.unitTeamName = unitTeamName;
    }

    public String getPromise() {
        return promise;
    }

    public void setPromise(String promise) {
        this.promise = promise;
    }

    /**
     * The result may be null; assigning it straight to an int unboxes it and throws
     * NullPointerException when no value was set.
     */
    public Integer getHousingId() {
        return housingId;
    }

    public void setHousingId(Integer housingId) {
        this.housingId = housingId;
    }

    /**
     * Declared among the methods, but it is still an ordinary instance field and part of the
     * serialized state.
     */
    private String otherSpecialty;

    public String getOtherSpecialty() {
        return otherSpecialty;
    }

    public void setOtherSpecialty(String otherSpecialty) {
        this.otherSpecialty = otherSpecialty;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public String getTeamTypeName() {
        return teamTypeName;
    }

    public void setTeamTypeName(String teamTypeName) {
        this.teamTypeName = teamTypeName;
    }

    /**
     * id is a boxed Integer and stays null until setId is called, so a null id means it was never
     * assigned.
     */
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    /**
     * The int parameter means appUserId cannot be cleared to null; the closest reset is 0.
     */
    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setHousing(String housing) {
        this.housing = housing;
    }

    public String getHousing() {
        return housing;
    }

    public void setWorkUnitId(int workUnitId) {
        this.workUnitId = workUnitId;
    }

    public int getWorkUnitId() {
        return workUnitId;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setGridBelong(String gridBelong) {
        this.gridBelong = gridBelong;
    }

    public String getGridBelong() {
        return gridBelong;
    }

    /**
     * Stores the value as given, with no check against any set of allowed states.
     */
    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public int getReviewState() {
        return reviewState;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamName() {
        return teamName;
    }
}
