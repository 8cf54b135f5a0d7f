/*
 * Serializable record of checks tied to one company and one event by companyId and eventId. Each
 * check is held as an int flag, and the time and people details are free text. Like CommunityBean
 * it declares no serialVersionUID, so adding or removing a field changes the computed version and
 * older serialized copies fail to load.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

public class CompanyAddendum implements Serializable {
    private int id;
    private int companyId;
    private int eventId;
    /**
     * Each is-flag below is an int, not a boolean, and its setter stores any value without a range
     * check, so what each value means rests with the code that sets and reads it.
     */
    private int isHas14dayPeople; // 是否有14日内返回人员
    private int isHasMask; // 是否有口罩
    private int isHasHongwai; // 是否有测温枪
    private int isHasDisinfection; // 是否消毒
    private int isHasCustRecord; // 客户登记记录
    private int isQualified; // 是否达标
    /**
     * Kept as a String; no date parsing or format check happens here.
     */
    private String opTime; // 操作时间
    private String peopleInfo; // 返回人员信息

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getIsHas14dayPeople() {
        return isHas14dayPeople;
    }

    public void setIsHas14dayPeople(int isHas14dayPeople) {
        this.isHas14dayPeople = isHas14dayPeople;
    }

    public int getIsHasMask() {
        return isHasMask;
    }

    public void setIsHasMask(int isHasMask) {
        this.isHasMask = isHasMask;
    }

    public int getIsHasHongwai() {
        return isHasHongwai;
    }

    public void setIsHasHongwai(int isHasHongwai) {
        this.isHasHongwai = isHasHongwai;
    }

    public int getIsHasDisinfection() {
        return isHasDisinfection;
    }

    public void setIsHasDisinfection(int isHasDisinfection) {
        this.isHasDisinfection = isHasDisinfection;
    }

    public int getIsHasCustRecord() {
        return isHasCustRecord;
    }

    public void setIsHasCustRecord(int isHasCustRecord) {
        this.isHasCustRecord = isHasCustRecord;
    }

    public int getIsQualified() {
        return isQualified;
    }

    public void setIsQualified(int isQualified) {
        this.isQualified = isQualified;
    }

    public String getPeopleInfo() {
        return peopleInfo;
    }

    public void setPeopleInfo(String peopleInfo) {
        this.peopleInfo = peopleInfo;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }
}
