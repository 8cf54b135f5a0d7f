/*
 * Holds one score record as fields with plain getters and setters. It has int ids and four int
 * part scores, a String overall score, time fields in two forms, and a name, community, housing,
 * work unit and phone. Each setter stores its argument and each getter returns it, so unset ints
 * read 0 and unset Strings read null; nothing validates or combines values.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the JVM computes one from the class layout,
 * and any field change makes earlier serialized instances unreadable.
 */
public class ScoreBean implements Serializable{


    /**
     * An unset int field reads 0, which cannot be told apart from an id or score that really is 0.
     */
    private int id;
    private int partyId;
    private int registerScore;
    private int volunteerScore;
    private int commitmentScore;
    private int joinServiceScore;
    private String createdTime;
    private String updateTime;
    /**
     * startTime and startTimeString, and endTime and endTimeString, are separate fields; setting
     * one leaves its partner unchanged.
     */
    private String startTime;
    private String endTime;
    private String realName;
    private String community;
    /**
     * communityId and workUnitId are int while community and workUnit hold names, and the setters
     * keep no link between an id and its name.
     */
    private int communityId;
    private String housing;
    private int workUnitId;
    private String workUnit;
    private String phoneNum;
    private String startTimeString;
    private String endTimeString;
    /**
     * score is a String set on its own, not derived from the int registerScore, volunteerScore,
     * commitmentScore and joinServiceScore. After setting parts of 2, 3, 0 and 1, getScore still
     * returns whatever was last set, or null.
     */
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setCommitmentScore(int commitmentScore) {
        this.commitmentScore = commitmentScore;
    }

    public int getCommitmentScore() {
        return commitmentScore;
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

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
    }

    public String getEndTimeString() {
        return endTimeString;
    }

    public void setHousing(String housing) {
        this.housing = housing;
    }

    public String getHousing() {
        return housing;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setJoinServiceScore(int joinServiceScore) {
        this.joinServiceScore = joinServiceScore;
    }

    public int getJoinServiceScore() {
        return joinServiceScore;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRegisterScore(int registerScore) {
        this.registerScore = registerScore;
    }

    public int getRegisterScore() {
        return registerScore;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTimeString(String startTimeString) {
        this.startTimeString = startTimeString;
    }

    public String getStartTimeString() {
        return startTimeString;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setVolunteerScore(int volunteerScore) {
        this.volunteerScore = volunteerScore;
    }

    public int getVolunteerScore() {
        return volunteerScore;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnitId(int workUnitId) {
        this.workUnitId = workUnitId;
    }

    public int getWorkUnitId() {
        return workUnitId;
    }
}
