/*
 * Holds one record's text, numeric and list values in private fields, each read and replaced only
 * through its own getter and setter. There is no validation or conversion, and no defaults beyond
 * Java's own: 0 for the int fields and null for the String and List fields. Fields do not depend
 * on one another, so setting one never changes another.
 */
package cn.zalnefen.data.model;

import java.util.List;

/**
 * The class has no constructor other than the implicit no-argument one, so instances start empty
 * and are filled through the setters.
 */
public class GetTinyWishAllBean {

    private String community;
    private int appUserId;
    private int claimBy;
    /**
     * claimTotal and completeTotal are stored counts, not computed from claimBy or completeStatus,
     * so keeping them consistent is up to whoever sets them.
     */
    private int claimTotal;
    private String completeContent;
    /**
     * Dates and times are kept as plain Strings. Nothing here parses or checks their format, so
     * whatever text was set is returned.
     */
    private String completeDate;
    /**
     * Status, flag and evaluation values are bare ints with no range check, and an unset value
     * reads as 0 that cannot be told apart from an explicit 0.
     */
    private int completeStatus;
    private int completeTotal;
    /**
     * completeUrl and completeImgUrls are stored independently: setting the list does not update
     * the single URL or the reverse, and imgUrl and imgUrls behave the same way.
     */
    private String completeUrl;
    private String content;
    private int createdBy;
    private String createdTime;
    private int delFlag;
    private int evaluate;
    private String evaluateContent;
    private String evaluateContentHousing;
    private String housing;
    private int housingId;
    private int id;
    private String imgUrl;
    private int managerCommunityId;
    private String realName;
    private int unitId;
    private String updateDate;
    /**
     * The lists are held by reference. The setter stores the caller's list and the getter returns
     * that same object, so changes made through either side show in the bean.
     */
    private List<String> completeImgUrls;
    private List<String> imgUrls;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getClaimBy() {
        return claimBy;
    }

    public void setClaimBy(int claimBy) {
        this.claimBy = claimBy;
    }

    public int getClaimTotal() {
        return claimTotal;
    }

    public void setClaimTotal(int claimTotal) {
        this.claimTotal = claimTotal;
    }

    public String getCompleteContent() {
        return completeContent;
    }

    public void setCompleteContent(String completeContent) {
        this.completeContent = completeContent;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public int getCompleteTotal() {
        return completeTotal;
    }

    public void setCompleteTotal(int completeTotal) {
        this.completeTotal = completeTotal;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getEvaluateContentHousing() {
        return evaluateContentHousing;
    }

    public void setEvaluateContentHousing(String evaluateContentHousing) {
        this.evaluateContentHousing = evaluateContentHousing;
    }

    public String getHousing() {
        return housing;
    }

    public void setHousing(String housing) {
        this.housing = housing;
    }

    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getManagerCommunityId() {
        return managerCommunityId;
    }

    public void setManagerCommunityId(int managerCommunityId) {
        this.managerCommunityId = managerCommunityId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns null until setCompleteImgUrls has been called, so callers must check before
     * iterating.
     */
    public List<String> getCompleteImgUrls() {
        return completeImgUrls;
    }

    public void setCompleteImgUrls(List<String> completeImgUrls) {
        this.completeImgUrls = completeImgUrls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
