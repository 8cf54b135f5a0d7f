/*
 * Holds one resident's personal record as a serializable data object with no logic: every accessor
 * reads or writes a single field. Yes/no facts such as permanence and householder status are ints,
 * while isImportFocus is a String, so each flag must be compared by its own type. Age, birthday
 * and idNo are stored separately, and nothing here computes one from another. The class declares
 * no id, equals, hashCode or toString, so instances compare by identity and print as the class
 * name plus a hash code.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields; adding, removing or
 * retyping any of them makes previously serialized records unreadable.
 */
public class BuildingRoomCitizen implements Serializable {


    /**
     * 姓名
     */
    private String realName;

    /**
     * 性别
     */
    private int sex;

    /**
     * 是否常住人口
     */
    private int isPermanent;


    /**
     * 是否户主
     */
    private int isHolder;

    /**
     * 民族
     */
    private String nation;

    /**
     * 婚姻状况
     */
    private String maritalStatus;

    /**
     * 宗教信仰
     */
    private String religiousBelief;

    /**
     * 政治面貌
     */
    private String politicalStatus;

    /**
     * 户籍地址
     */
    private String householdAddress;

    /**
     * 现住地址
     */
    private String nowAddress;

    /**
     * 受教育背景
     */
    private String educaBgroud;

    /**
     * 身份证
     */
    private String idNo;

    /**
     * 年龄
     */
    private int age;

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 电话号码
     */
    private String phoneNum;

    /**
     * 职业
     */
    private String profession;

    /**
     * 职业大分类
     */
    private String professionName;

    /**
     * 职业小分类
     */
    private String professionDetail;

    /**
     * 工作单位
     */
    private String company;

    /**
     * 工作地址
     */
    private String companyAddress;

    /**
     * 重点人员
     */
    private String isImportFocus;

    /**
     * 备注
     */
    private String remark;

    /**
     *  创建时间
     */
    private String createTime;

    /**
     * Returned exactly as last set and null before that, like the other String fields.
     */
    private String gj;

    /**
     * An int that reads 0 until set, so an unset type cannot be told apart from an explicit 0.
     */
    private int type;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return this.realName;
    }

    /**
     * setSex accepts any int, including negatives; no range is enforced here.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return this.sex;
    }

    /**
     * isHolder is an int flag set per bean with no check against other residents, so several
     * records may carry the same value.
     */
    public void setIsHolder(int isHolder) {
        this.isHolder = isHolder;
    }

    public int getIsHolder() {
        return this.isHolder;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNation() {
        return this.nation;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMaritalStatus() {
        return this.maritalStatus;
    }

    public void setReligiousBelief(String religiousBelief) {
        this.religiousBelief = religiousBelief;
    }

    public String getReligiousBelief() {
        return this.religiousBelief;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getPoliticalStatus() {
        return this.politicalStatus;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public String getHouseholdAddress() {
        return this.householdAddress;
    }

    public void setNowAddress(String nowAddress) {
        this.nowAddress = nowAddress;
    }

    public String getNowAddress() {
        return this.nowAddress;
    }

    public void setEducaBgroud(String educaBgroud) {
        this.educaBgroud = educaBgroud;
    }

    public String getEducaBgroud() {
        return this.educaBgroud;
    }

    /**
     * idNo, birthday and age are independent: setting idNo fills neither birthday nor age, and
     * setAge does not recompute from birthday, so the three can disagree unless the caller sets
     * them consistently.
     */
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdNo() {
        return this.idNo;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return this.age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfession() {
        return this.profession;
    }

    /**
     * profession, professionName and professionDetail are three independent strings; setting the
     * detail neither sets nor checks the name it belongs under.
     */
    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getProfessionName() {
        return this.professionName;
    }

    public void setProfessionDetail(String professionDetail) {
        this.professionDetail = professionDetail;
    }

    public String getProfessionDetail() {
        return this.professionDetail;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyAddress() {
        return this.companyAddress;
    }

    /**
     * isImportFocus is a String while isHolder and isPermanent are ints, so code comparing it must
     * compare text, and a numeric check written for the other flags will not compile against it.
     */
    public void setIsImportFocus(String isImportFocus) {
        this.isImportFocus = isImportFocus;
    }

    public String getIsImportFocus() {
        return this.isImportFocus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    /**
     * isPermanent reads 0 until set, the same as an explicit 0, so an unfilled record looks like a
     * filled one holding that value.
     */
    public int getIsPermanent() {
        return isPermanent;
    }

    public void setIsPermanent(int isPermanent) {
        this.isPermanent = isPermanent;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
