/*
 * Serializable, mutable record of one company: its position, ids for grid, building, housing and
 * floor, legal and contact details, and free-text safety and environment findings. Every field has
 * a plain getter and setter with no checks, and the only logic is toString, which shows the
 * company name. Like CommunityBean it declares no serialVersionUID, so adding, removing or
 * retyping a field changes the computed version and stops older serialized copies from loading.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

public class CompanyBean implements Serializable {
    private int id;
    /**
     * Snake case unlike the other fields, and its accessors follow it as getUser_id and
     * setUser_id; renaming the field or accessors changes the name that field- or accessor-based
     * mappers use.
     */
    private int user_id;
    /**
     * Both coordinates default to 0.0, which is itself a valid coordinate, so an unset position
     * cannot be told apart from one at zero by value alone.
     */
    private double longitude; // 经度
    private double latitude; // 纬度
    /**
     * gridId and lastGridId are two independent ints; no method here keeps them in step or copies
     * one into the other.
     */
    private int gridId;
    private int lastGridId;
    /**
     * buildingId, housingId and floorId are independent ints, 0 until set; no method checks that
     * they agree with gridId.
     */
    private int buildingId;
    private int housingId;
    private int floorId;
    private String companyName;
    private String corporationName;
    private String corporationPhone;
    /**
     * Capital and employee count are Strings, so any text is accepted and no numeric parsing or
     * check happens in this class.
     */
    private String registeredCapital;
    private String employeeCount;
    private String businessScope;
    /**
     * A free-text String kept apart from the coordinates; nothing here derives one from the other.
     */
    private String address;
    private String showName;
    private String actualManager;
    /**
     * Identity numbers and phone numbers throughout are kept as raw Strings with no format or
     * length check.
     */
    private String actualManagerIdNo;
    private String actualManagerPhone;
    private String sourceDurationOfHousing;
    private String fireExtinguisherType;
    private String commerceResident;
    private String emergencyChannel;
    private String wireLineProblem;
    private String otherSecurityRisks;
    private String majorPollutants;
    private String noisePollution;
    private String environProtectRecord;
    private String otherEnvironProblems;


    /**
     * The three immigrant fields are separate Strings with no rule tying them together; any may be
     * null while the others are set.
     */
    private String immigrantName;
    private String immigrantIdNo;
    private String immigrantHouseholdAddress;
    private String remarks;
    private String businessLicence; // 营业执照登记号
    /**
     * safeName and safePhone are set independently, so one may be null while the other holds a
     * value.
     */
    private String safeName;
    private String safePhone;

    /**
     * Free text, with no fixed set of values enforced here.
     */
    private String checkType;

    /**
     * Stored alongside businessLicence as an independent String; neither setter checks or fills
     * the other.
     */
    private String unifiedSocialCreditCode; // 统一社会信用代码
    private String companyType; //企业类型

    public String getSafeName() {
        return safeName;
    }

    public void setSafeName(String safeName) {
        this.safeName = safeName;
    }

    public String getSafePhone() {
        return safePhone;
    }

    public void setSafePhone(String safePhone) {
        this.safePhone = safePhone;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }



    /**
     * 0 until set; nothing here treats 0 as special or assigns ids.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Stores the value as given, with no check against the -180 to 180 longitude range.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Stores the value as given, with no check against the -90 to 90 latitude range.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getLastGridId() {
        return lastGridId;
    }

    public void setLastGridId(int lastGridId) {
        this.lastGridId = lastGridId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Changing the name also changes what toString returns.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getCorporationPhone() {
        return corporationPhone;
    }

    public void setCorporationPhone(String corporationPhone) {
        this.corporationPhone = corporationPhone;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * showName is stored separately from companyName and has no effect on toString.
     */
    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getActualManager() {
        return actualManager;
    }

    public void setActualManager(String actualManager) {
        this.actualManager = actualManager;
    }

    public String getActualManagerIdNo() {
        return actualManagerIdNo;
    }

    public void setActualManagerIdNo(String actualManagerIdNo) {
        this.actualManagerIdNo = actualManagerIdNo;
    }

    public String getActualManagerPhone() {
        return actualManagerPhone;
    }

    public void setActualManagerPhone(String actualManagerPhone) {
        this.actualManagerPhone = actualManagerPhone;
    }

    public String getSourceDurationOfHousing() {
        return sourceDurationOfHousing;
    }

    public void setSourceDurationOfHousing(String sourceDurationOfHousing) {
        this.sourceDurationOfHousing = sourceDurationOfHousing;
    }

    public String getFireExtinguisherType() {
        return fireExtinguisherType;
    }

    public void setFireExtinguisherType(String fireExtinguisherType) {
        this.fireExtinguisherType = fireExtinguisherType;
    }

    public String getCommerceResident() {
        return commerceResident;
    }

    public void setCommerceResident(String commerceResident) {
        this.commerceResident = commerceResident;
    }

    public String getEmergencyChannel() {
        return emergencyChannel;
    }

    public void setEmergencyChannel(String emergencyChannel) {
        this.emergencyChannel = emergencyChannel;
    }

    public String getWireLineProblem() {
        return wireLineProblem;
    }

    public void setWireLineProblem(String wireLineProblem) {
        this.wireLineProblem = wireLineProblem;
    }

    public String getOtherSecurityRisks() {
        return otherSecurityRisks;
    }

    public void setOtherSecurityRisks(String otherSecurityRisks) {
        this.otherSecurityRisks = otherSecurityRisks;
    }

    public String getMajorPollutants() {
        return majorPollutants;
    }

    public void setMajorPollutants(String majorPollutants) {
        this.majorPollutants = majorPollutants;
    }

    public String getNoisePollution() {
        return noisePollution;
    }

    public void setNoisePollution(String noisePollution) {
        this.noisePollution = noisePollution;
    }

    public String getEnvironProtectRecord() {
        return environProtectRecord;
    }

    public void setEnvironProtectRecord(String environProtectRecord) {
        this.environProtectRecord = environProtectRecord;
    }

    public String getOtherEnvironProblems() {
        return otherEnvironProblems;
    }

    public void setOtherEnvironProblems(String otherEnvironProblems) {
        this.otherEnvironProblems = otherEnvironProblems;
    }

    public String getImmigrantName() {
        return immigrantName;
    }

    public void setImmigrantName(String immigrantName) {
        this.immigrantName = immigrantName;
    }

    public String getImmigrantIdNo() {
        return immigrantIdNo;
    }

    public void setImmigrantIdNo(String immigrantIdNo) {
        this.immigrantIdNo = immigrantIdNo;
    }

    public String getImmigrantHouseholdAddress() {
        return immigrantHouseholdAddress;
    }

    public void setImmigrantHouseholdAddress(String immigrantHouseholdAddress) {
        this.immigrantHouseholdAddress = immigrantHouseholdAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getUnifiedSocialCreditCode() {
        return unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
    }

    public String getCompanyType() {
        return companyType;
    }
    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    /**
     * Returns companyName alone, so two companies with the same name render identically as text.
     * When companyName is unset this returns null, and string concatenation then prints the word
     * null.
     */
    @Override
    public String toString() {
        return this.companyName;
    }
}
