/*
 * Carries one unit registration record as plain fields, each with a getter and a setter. It holds
 * address text, coordinates, the manager's name and phone, image and certificate data, review time
 * and reason, and integer codes for state and role.
 */
package cn.zalnefen.data.model.bean;

import java.util.List;

public class RecordBean {


    /**
     * address : 地址--
     * appUserId : 网格员id
     * createTime : 创建时间
     * id : 单位注册id
     * imges : 图片 多张使用,分割
     * Integerroduce : 单位简介
     * latitude : 纬度
     * longitude :经度
     * managerPhone : 法人电话
     * managerUser :法人姓名
     * reason : 驳回原因
     * reviewTime : 审核时间
     * rolerType : 登录人角色
     * state : 审核状态
     * unitName : 单位名称
     */

    private String address;
    /**
     * Every field is a reference type, so each reads as null until its setter runs. Callers must
     * check for null before unboxing appUserId, id, rolerType, state or the coordinates.
     */
    private Integer appUserId;
    /**
     * certificate and certificateList are separate fields. Nothing in this class derives one from
     * the other, so setting one leaves the other unchanged.
     */
    private String certificate;
    private List<String> certificateList;
    private String createTime;
    private Integer id;
    /**
     * imgeList and imges are independent in the same way: setImges does not split the string into
     * imgeList, and setImgeList does not rebuild imges.
     */
    private List<String> imgeList;
    private String imges;
    private String Integerroduce;
    /**
     * Both coordinates are boxed Double, so a record with no position keeps null rather than 0.0,
     * which would be a real point.
     */
    private Double latitude;
    private Double longitude;
    private String managerPhone;
    private String managerUser;
    private String reason;
    private String reviewTime;
    private Integer rolerType;
    private Integer state;
    private String unitName;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificate() {
        return certificate;
    }

    /**
     * Stores the list reference it receives, so later changes to that list show through
     * getCertificateList.
     */
    public void setCertificateList(List<String> certificateList) {
        this.certificateList = certificateList;
    }

    public List<String> getCertificateList() {
        return certificateList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Stores the caller's list itself, so edits made to it afterwards are visible through
     * getImgeList.
     */
    public void setImgeList(List<String> imgeList) {
        this.imgeList = imgeList;
    }

    public List<String> getImgeList() {
        return imgeList;
    }

    public void setImges(String imges) {
        this.imges = imges;
    }

    public String getImges() {
        return imges;
    }

    public void setIntegerroduce(String Integerroduce) {
        this.Integerroduce = Integerroduce;
    }

    public String getIntegerroduce() {
        return Integerroduce;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns null when no latitude was set, and assigning that result to a double throws
     * NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerUser(String managerUser) {
        this.managerUser = managerUser;
    }

    public String getManagerUser() {
        return managerUser;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setRolerType(Integer rolerType) {
        this.rolerType = rolerType;
    }

    public Integer getRolerType() {
        return rolerType;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Returns the boxed state code, which is null until setState runs. Comparing two Integer
     * values with == compares references, so use equals or intValue instead.
     */
    public Integer getState() {
        return state;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }
}
