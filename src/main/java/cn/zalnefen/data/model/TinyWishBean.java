/*
 * Holds one record as a plain serializable value object. Each private field has a matching getter
 * and setter that only reads or assigns it, with no validation, conversion or cross-field checks.
 * Numeric fields start at 0, and text and list fields start at null until they are set. Every
 * date-like field keeps the raw String it was given.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 提交表单 返回  的bean
 */
public class TinyWishBean implements Serializable {
    /**
     * The integer fields (id, completeStatus, delFlag, managerCommunityId, housingId) are
     * primitive ints. A value that was never set therefore reads back as 0 rather than null, and
     * callers cannot tell the two cases apart.
     */
    private int id;
    private String content;
    /**
     * imgUrl and completeUrl are single strings, kept apart from the imgUrls and completeImgUrls
     * lists. Setting one form never updates the other, so code that reads both must fill both
     * itself.
     */
    private String imgUrl;
    private int completeStatus;
    private String evaluate;
    /**
     * createdTime, completeDate and updateDate are opaque strings. No format is parsed or enforced
     * here, so any comparison or sorting works on whatever text was stored.
     */
    private String createdTime;
    private String completeDate;
    private String updateDate;
    private int delFlag;
    private String claimBy;
    private String completeContent;
    private String completeUrl;
    private String evaluateContent;
    private String evaluateContentHousing;
    private int managerCommunityId;
    private String unitId;
    private String createdBy;
    private String appUserId;
    private int housingId;

    private List<String> imgUrls;//创建的图片
    private List<String> completeImgUrls;//完成的图片



    public String getEvaluateContentHousing() {
        return evaluateContentHousing;
    }

    public void setEvaluateContentHousing(String evaluateContentHousing) {
        this.evaluateContentHousing = evaluateContentHousing;
    }

    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setClaimBy(String claimBy) {
        this.claimBy = claimBy;
    }

    public String getClaimBy() {
        return claimBy;
    }

    public void setCompleteContent(String completeContent) {
        this.completeContent = completeContent;
    }

    public String getCompleteContent() {
        return completeContent;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setManagerCommunityId(int managerCommunityId) {
        this.managerCommunityId = managerCommunityId;
    }

    public int getManagerCommunityId() {
        return managerCommunityId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    /**
     * The list setters keep the caller's list reference as is. Later changes the caller makes to
     * that list show up through the getter, and changes made through the getter show up for the
     * caller.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setCompleteImgUrls(List<String> completeImgUrls) {
        this.completeImgUrls = completeImgUrls;
    }

    public List<String> getCompleteImgUrls() {
        return completeImgUrls;
    }
}
