/*
 * Holds one submitted record as a serializable value object, with no validation or conversion.
 * Each private field is read and written only through a plain getter and setter. Besides its text
 * fields, it carries image and certificate data both as a single string and as a list, plus an
 * info id and type and a group of resource and demand text fields. One static field sits outside
 * the per-record state.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;
import java.util.List;

/**村提交的表单返回的bean
 *
 */
public class VillageBean  implements Serializable{

    /**
     * id, appUserId, infoId and infoType are primitive ints, so values that were never set read
     * back as 0.
     */
    private int id;
    private String gridTitle;
    /**
     * Coordinates are kept as strings rather than numbers. They are stored exactly as given, and
     * any numeric use needs parsing by the reader.
     */
    private String longitude;
    private String latitude;
    private String managerUser;
    private String managerPhone;
    private String introduce;
    private String cooperateIntention;
    private String hiddenDanger;
    private String controlMeasure;
    private int appUserId;
    /**
     * imges and certificate are single strings, while imgeList and certificateList below are
     * lists. The setters never derive one form from the other, so each form must be set
     * separately.
     */
    private String imges;
    private String certificate;
    private String address;
    private String createTime;//组织提交时间

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGridTitle(String gridTitle) {
        this.gridTitle = gridTitle;
    }

    public String getGridTitle() {
        return gridTitle;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setManagerUser(String managerUser) {
        this.managerUser = managerUser;
    }

    public String getManagerUser() {
        return managerUser;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setCooperateIntention(String cooperateIntention) {
        this.cooperateIntention = cooperateIntention;
    }

    public String getCooperateIntention() {
        return cooperateIntention;
    }

    public void setHiddenDanger(String hiddenDanger) {
        this.hiddenDanger = hiddenDanger;
    }

    public String getHiddenDanger() {
        return hiddenDanger;
    }

    public void setControlMeasure(String controlMeasure) {
        this.controlMeasure = controlMeasure;
    }

    public String getControlMeasure() {
        return controlMeasure;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setImges(String imges) {
        this.imges = imges;
    }

    public String getImges() {
        return imges;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The list setters keep the caller's list reference, so later changes made to that list are
     * visible through the getters.
     */
    private List<String>  imgeList;

    public void setImgeList(List<String> imgeList) {
        this.imgeList = imgeList;
    }

    public List<String> getImgeList() {
        return imgeList;
    }

    private List<String> certificateList;

    public void setCertificateList(List<String> certificateList) {
        this.certificateList = certificateList;
    }

    public List<String> getCertificateList() {
        return certificateList;
    }


    private int   infoId; //信息id
    /**
     * infoType is a plain int with no constants or checks here, so any value is accepted.
     */
    private int   infoType;

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getInfoType() {
        return infoType;
    }



    /**
     * resource is static, so it is one value shared by every instance and by any code that writes
     * it. It belongs to no single record and, being static, is left out of Java serialization of
     * an instance.
     */
    public static String resource="";

    /**
     * These resource and demand fields are all strings with no parsing. Any numeric content is
     * stored as text, and no unit or format is enforced.
     */
    private String resourceLandArea;
    private String resourceUnusedArea;
    private String resourceUnusedWork;
    private String resourceVeteransNum;
    private String resourceOther;
    private String demandIndustry;
    private String demandCulture;
    private String demandBase;
    private String demandOther;

    /**
     * The setters in this group only assign their own field and never touch the static resource
     * value.
     */
    public  void setResourceLandArea(String resourceLandArea) {
        this.resourceLandArea = resourceLandArea;
    }

    public String getResourceLandArea() {
        return resourceLandArea;
    }

    public  void setResourceUnusedArea(String resourceUnusedArea) {
        this.resourceUnusedArea = resourceUnusedArea;
    }

    public String getResourceUnusedArea() {
        return resourceUnusedArea;
    }

    public  void setResourceUnusedWork(String resourceUnusedWork) {
        this.resourceUnusedWork = resourceUnusedWork;
    }

    public String getResourceUnusedWork() {
        return resourceUnusedWork;
    }

    public  void setResourceVeteransNum(String resourceVeteransNum) {
        this.resourceVeteransNum = resourceVeteransNum;
    }

    public String getResourceVeteransNum() {
        return resourceVeteransNum;
    }

    public  void setResourceOther(String resourceOther) {
        this.resourceOther = resourceOther;
    }

    public String getResourceOther() {
        return resourceOther;
    }

    public  void setDemandIndustry(String demandIndustry) {
        this.demandIndustry = demandIndustry;
    }

    public String getDemandIndustry() {
        return demandIndustry;
    }

    public  void setDemandCulture(String demandCulture) {
        this.demandCulture = demandCulture;
    }

    public String getDemandCulture() {
        return demandCulture;
    }

    public  void setDemandBase(String demandBase) {
        this.demandBase = demandBase;
    }

    public String getDemandBase() {
        return demandBase;
    }

    public  void setDemandOther(String demandOther) {
        this.demandOther = demandOther;
    }
    public String getDemandOther() {
        return demandOther;
    }
}
