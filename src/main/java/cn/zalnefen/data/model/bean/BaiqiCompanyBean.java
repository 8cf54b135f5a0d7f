/*
 * Holds one company entry as a serializable data object: contact fields, location strings, image
 * and certificate data in both single-string and list form, and two groups of free-text fields
 * whose names start with r and d. Every accessor reads or writes one field with no validation,
 * trimming or conversion, and no field is derived from another. One static field sits beside the
 * instance state and is shared process-wide.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the set or types of fields breaks reading beans
 * serialized earlier. equals and hashCode are not overridden, so two beans with the same id
 * compare unequal.
 */
public class BaiqiCompanyBean implements Serializable {

    /**
     * Static, so one value is shared by every instance and caller in the process. It is also
     * outside the serialized state: deserializing a bean neither restores nor overwrites it. It
     * starts as an empty string rather than null.
     */
    public static String resource="";

    /**
     * id
     */
    private int id;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 负责人
     */
    private String managerUser;

    /**
     * 联系电话
     */
    private String managerPhone;

    /**
     * 地址
     */
    private String address;

    /**
     * 证书
     */
    private String certificate;

    /**
     * 企业简介
     */
    private String introduce;

    /**
     * 图片
     */
    private String imges;

    /**
     * 修改时间
     */
    private String upStringTime;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * Coordinates are kept as Strings, so this class does no numeric parsing or range check; a
     * caller that needs numbers must parse them and handle null or malformed text itself.
     */
    private String longitude;
    private String latitude;


    /**
     * appUserId, infoType and companyId read 0 until set. companyId is stored separately from id,
     * and neither setter touches the other.
     */
    private int appUserId;

    private int infoType;

    private int companyId;

    /**
     * imgeList and certificateList are kept apart from the imges and certificate strings; setting
     * a list does not rebuild the string or the reverse, so both forms must be filled when both
     * are read. The setters store the given list reference directly, so later changes the caller
     * makes to that list show through the getter.
     */
    private List<String> imgeList;

    private List<String> certificateList;


    //招聘岗位
    private String rjobs;

    /**
     * rproduct, like every r and d field, is plain text returned exactly as last set, and null
     * before any set.
     */
    private String rproduct;

    //薪资待遇
    private String rfunds;

    //其它要说明的
    private String rother;

    //需求
    private String dbuildland;

    private String dfunds;

    private String dworkshop;

    private String dmaterial;

    //其它
    private String dother;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setManagerUser(String managerUser) {
        this.managerUser = managerUser;
    }

    public String getManagerUser() {
        return this.managerUser;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getManagerPhone() {
        return this.managerPhone;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public void setImges(String imges) {
        this.imges = imges;
    }

    public String getImges() {
        return this.imges;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificate() {
        return this.certificate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setUpStringTime(String upStringTime) {
        this.upStringTime = upStringTime;
    }

    public String getUpStringTime() {
        return this.upStringTime;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getAppUserId() {
        return this.appUserId;
    }

    public void setImgeList(List<String> imgeList) {
        this.imgeList = imgeList;
    }

    public List<String> getImgeList() {
        return this.imgeList;
    }

    public void setCertificateList(List<String> certificateList) {
        this.certificateList = certificateList;
    }

    public List<String> getCertificateList() {
        return this.certificateList;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getRjobs() {
        return rjobs;
    }

    public void setRjobs(String rjobs) {
        this.rjobs = rjobs;
    }

    public String getRproduct() {
        return rproduct;
    }

    public void setRproduct(String rproduct) {
        this.rproduct = rproduct;
    }

    public String getRfunds() {
        return rfunds;
    }

    public void setRfunds(String rfunds) {
        this.rfunds = rfunds;
    }

    public String getRother() {
        return rother;
    }

    public void setRother(String rother) {
        this.rother = rother;
    }

    public String getDbuildland() {
        return dbuildland;
    }

    public void setDbuildland(String dbuildland) {
        this.dbuildland = dbuildland;
    }

    public String getDfunds() {
        return dfunds;
    }

    public void setDfunds(String dfunds) {
        this.dfunds = dfunds;
    }

    public String getDworkshop() {
        return dworkshop;
    }

    public void setDworkshop(String dworkshop) {
        this.dworkshop = dworkshop;
    }

    public String getDmaterial() {
        return dmaterial;
    }

    public void setDmaterial(String dmaterial) {
        this.dmaterial = dmaterial;
    }

    public String getDother() {
        return dother;
    }

    public void setDother(String dother) {
        this.dother = dother;
    }
}
