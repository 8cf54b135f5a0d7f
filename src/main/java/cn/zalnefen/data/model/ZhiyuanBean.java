/*
 * Holds one activity record as a serializable data object with no logic of its own.
 * ZhiyuanModel.voluntaryactivityRecord hands lists of these beans to its callback. Each accessor
 * reads or writes exactly one field, so nothing here is computed, validated or kept consistent
 * between fields.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and instances serialized earlier then fail to
 * deserialize. equals and hashCode are not overridden, so two beans with the same id are still
 * distinct in sets and as map keys.
 */
public class ZhiyuanBean implements Serializable {
    /**
     * Primitive int fields like this one read 0 until set, so a bean that was never filled cannot
     * be told apart from one whose value really is 0.
     */
    private int id;

    private String activityContent;

    /**
     * Kept as a String, separate from the int id above; setting one never changes the other.
     */
    private String activityId;

    private String createTime;   //创建时间

    private String activityName;     //志愿者活动名称

    /**
     * activityDate and activityDateString are independent strings: neither setter derives or
     * reformats the other, so a caller that updates one must also set the other when both are
     * read.
     */
    private String activityDate;

    private String activityDateString;

    private String realName;

    //社区Id
    private int communityId;

    //单位Id 物业
    private int unitId;

    //服务描述
    private String describeContent;

    //图片
    private String image;

    //状态
    private int state;

    //备注服务后的内容
    private String content;

    //app用户Id
    private int appUserId;

    //社区名
    private String community;

    //物业
    private String workUnit;

    /**
     * Stored apart from the int state; setState leaves stateImg untouched, so the two can disagree
     * unless both are set together.
     */
    private String stateImg;

    //党员编号
    private int partyMemberId;

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getAppUserId() {
        return this.appUserId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivityDate() {
        return this.activityDate;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getCommunityId() {
        return this.communityId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUnitId() {
        return this.unitId;
    }

    public void setDescribeContent(String describeContent) {
        this.describeContent = describeContent;
    }

    public String getDescribeContent() {
        return this.describeContent;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCommunity() {
        return this.community;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkUnit() {
        return this.workUnit;
    }

    public void setStateImg(String stateImg) {
        this.stateImg = stateImg;
    }

    public String getStateImg() {
        return this.stateImg;
    }

    public void setPartyMemberId(int partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public int getPartyMemberId() {
        return this.partyMemberId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return this.activityId;
    }

    public String getActivityDateString() {
        return activityDateString;
    }

    public void setActivityDateString(String activityDateString) {
        this.activityDateString = activityDateString;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
