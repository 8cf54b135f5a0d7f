/*
 * Carries one record as a serializable set of private fields, each read and written only through
 * its getter and setter, with no checks or conversion. It groups address and coordinate fields,
 * person and phone fields, and review fields, all holding whatever was last assigned to them.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;

public class TongjiBean implements Serializable {
    private String address;
    /**
     * appUserId, communityId and sysUserId are ints here, so an id that was never set reads as 0.
     */
    private int appUserId;
    private String community;
    private int communityId;
    private String createTime;
    private int id;
    /**
     * imgUrls is a single String, not a list. Any splitting into separate URLs has to happen in
     * the code that reads it.
     */
    private String imgUrls;
    /**
     * latitude and longitude are doubles that start at 0.0, which is itself a valid coordinate.
     * From these values alone, a record whose position was never set cannot be told apart from one
     * at 0,0.
     */
    private double latitude;
    private double longitude;
    private String phoneNum;
    private String realName;
    private String reviewContent;
    /**
     * reviewState is a plain int with no named values in this class, and 0 is also what it holds
     * when never set.
     */
    private int reviewState;
    private int sysUserId;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getAppUserId() {
        return appUserId;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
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

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public int getReviewState() {
        return reviewState;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    public int getSysUserId() {
        return sysUserId;
    }
}
