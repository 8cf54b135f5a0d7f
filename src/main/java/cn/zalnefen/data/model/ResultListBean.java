/*
 * Holds one person's score record as text fields with plain getters and setters. It covers ids,
 * four part scores and a total, created, updated, start and end times plus their string forms, and
 * a name, community, housing, work unit and phone. Every field, numeric ones included, is a
 * String, and no method parses, checks or combines them. Each setter stores its argument and each
 * getter returns it, null until set.
 */
package cn.zalnefen.data.model;

/**
 * ScoreBean holds ids and part scores as int and calls its overall figure score. This class keeps
 * all of them as String, names the overall figure totalScore, and does not implement Serializable.
 */
public class ResultListBean {

    private String id;
    private String partyId;
    private String registerScore;
    private String volunteerScore;
    private String commitmentScore;
    private String joinServiceScore;
    private String createdTime;
    private String updateTime;
    /**
     * startTime and startTimeString, likewise endTime and endTimeString, are independent fields,
     * and setting one does not update the other.
     */
    private String startTime;
    private String endTime;
    private String realName;
    private String community;
    /**
     * communityId and workUnitId are text here, so comparing them with int ids from other beans
     * needs a conversion this class does not provide.
     */
    private String communityId;
    private String housing;
    private String workUnitId;
    private String workUnit;
    private String phoneNum;
    private String startTimeString;
    private String endTimeString;
    /**
     * totalScore is a field of its own, not computed from the four part scores, and setting a part
     * score leaves it unchanged. A caller that edits one part must also set this if the two are to
     * agree.
     */
    private String totalScore;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setRegisterScore(String registerScore) {
        this.registerScore = registerScore;
    }

    public String getRegisterScore() {
        return registerScore;
    }

    public void setVolunteerScore(String volunteerScore) {
        this.volunteerScore = volunteerScore;
    }

    public String getVolunteerScore() {
        return volunteerScore;
    }

    public void setCommitmentScore(String commitmentScore) {
        this.commitmentScore = commitmentScore;
    }

    public String getCommitmentScore() {
        return commitmentScore;
    }

    public void setJoinServiceScore(String joinServiceScore) {
        this.joinServiceScore = joinServiceScore;
    }

    public String getJoinServiceScore() {
        return joinServiceScore;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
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

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setHousing(String housing) {
        this.housing = housing;
    }

    public String getHousing() {
        return housing;
    }

    public void setWorkUnitId(String workUnitId) {
        this.workUnitId = workUnitId;
    }

    public String getWorkUnitId() {
        return workUnitId;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setStartTimeString(String startTimeString) {
        this.startTimeString = startTimeString;
    }

    public String getStartTimeString() {
        return startTimeString;
    }

    public void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
    }

    public String getEndTimeString() {
        return endTimeString;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getTotalScore() {
        return totalScore;
    }
}
