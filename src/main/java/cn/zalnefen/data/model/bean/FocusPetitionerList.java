/*
 * Holds one person's record as String fields covering identity, address, petition details,
 * household, disability, support, care and bank information, each with a plain setter and getter.
 * Despite the class name, an instance describes a single entry rather than a collection. Every
 * field is a String, so dates, flags and numbers are stored exactly as received and nothing is
 * parsed, checked or converted.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * 重点上访人
 */
public class FocusPetitionerList implements Serializable {

    /**
     * Every field starts as null and stays null until its setter is called; no field has a default
     * value or a non-null check.
     */
    private String realName ;    //姓名
    /**
     * idNo is kept as a String, so its characters survive unchanged, including any leading zeros,
     * and no format check is made here.
     */
    private String idNo ; //身份证号
    private String address ; //现居住地址
    private String educational ; //文化程度
    private String accusation ; //诉  求
    private String changeType ; //变化情况
    private String changeTime ; //变化时间
    private String locationType ; //现处状态
    private String managerLevel ; //管控级别
    private String remark ; //备  注
    /**
     * groupType and groupTypeName are separate fields with no link between them. Setting one never
     * updates the other, so the two can disagree.
     */
    private String groupType ; //户类型
    private String groupTypeName ; //户类型
    private String householderRelation ; //户  主
    /**
     * poorNo, nation, isPutFile and isComplete are flag-like fields held as Strings rather than
     * booleans. Any text is accepted, and a comparison must match the exact stored text.
     */
    private String poorNo ; //是否贫困
    private String nation ; //是否少数民族
    private String deformityType ; //残疾类型
    private String deformityLevel ; //残疾级别
    /**
     * startMonth, endMonth and changeTime are unparsed text, so nothing checks their format or
     * that endMonth comes after startMonth.
     */
    private String startMonth ; //享受时间
    private String endMonth ; //结束时间
    private String isPutFile ; //是否存档
    private String supportType ; //保障类型
    private String supportCompany ; //所属单位
    /**
     * liveStandard and careStandard are text, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    private String liveStandard ; //享受保障标准
    private String careStandard ; //享受看护标准
    /**
     * careMan, careManRelation and careManPhone are independent fields; nothing requires them to
     * be set together or all left empty.
     */
    private String careMan ; //看护人
    private String careManRelation ; //与被看护关系
    private String districts ; //归属片
    private String isComplete ;  //是否建档建卡
    private String householdType ; //户籍性质
    private String careManPhone ; //看护人电话
    /**
     * bank, bankMan and bankNum are plain text. They are returned exactly as set and are included
     * whenever the object is serialized.
     */
    private String bank ;  //开户银行
    private String bankMan ; //户总姓名
    private String bankNum ; //存折

    /**
     * An explicit no-argument constructor that leaves every field null. It is the only
     * constructor, so instances are filled through the setters.
     */
    public FocusPetitionerList() {
    }


    /**
     * Each setter overwrites its field with the argument, and passing null clears the field.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }


    public void setEducational(String educational) {
        this.educational = educational;
    }

    public String getEducational() {
        return educational;
    }

    public void setAccusation(String accusation) {
        this.accusation = accusation;
    }

    public String getAccusation() {
        return accusation;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeType() {
        return changeType;
    }


    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setManagerLevel(String managerLevel) {
        this.managerLevel = managerLevel;
    }

    public String getManagerLevel() {
        return managerLevel;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setHouseholderRelation(String householderRelation) {
        this.householderRelation = householderRelation;
    }

    public String getHouseholderRelation() {
        return householderRelation;
    }

    public void setPoorNo(String poorNo) {
        this.poorNo = poorNo;
    }

    public String getPoorNo() {
        return poorNo;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNation() {
        return nation;
    }


    public void setDeformityType(String deformityType) {
        this.deformityType = deformityType;
    }

    public String getDeformityType() {
        return deformityType;
    }


    public void setDeformityLevel(String deformityLevel) {
        this.deformityLevel = deformityLevel;
    }

    public String getDeformityLevel() {
        return deformityLevel;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setIsPutFile(String isPutFile) {
        this.isPutFile = isPutFile;
    }

    public String getIsPutFile() {
        return isPutFile;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public String getSupportType() {
        return supportType;
    }

    public void setSupportCompany(String supportCompany) {
        this.supportCompany = supportCompany;
    }

    public String getSupportCompany() {
        return supportCompany;
    }


    public void setLiveStandard(String liveStandard) {
        this.liveStandard = liveStandard;
    }

    public String getLiveStandard() {
        return liveStandard;
    }

    public void setCareStandard(String careStandard) {
        this.careStandard = careStandard;
    }

    public String getCareStandard() {
        return careStandard;
    }

    public void setCareMan(String careMan) {
        this.careMan = careMan;
    }

    public String getCareMan() {
        return careMan;
    }

    public void setCareManRelation(String careManRelation) {
        this.careManRelation = careManRelation;
    }

    public String getCareManRelation() {
        return careManRelation;
    }

    public void setDistricts(String districts) {
        this.districts = districts;
    }

    public String getDistricts() {
        return districts;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setHouseholdType(String householdType) {
        this.householdType = householdType;
    }

    public String getHouseholdType() {
        return householdType;
    }

    public void setCareManPhone(String careManPhone) {
        this.careManPhone = careManPhone;
    }

    public String getCareManPhone() {
        return careManPhone;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank() {
        return bank;
    }

    public void setBankMan(String bankMan) {
        this.bankMan = bankMan;
    }

    public String getBankMan() {
        return bankMan;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankNum() {
        return bankNum;
    }


}
