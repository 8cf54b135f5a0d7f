/*
 * Holds a person's identifiers, names and two counts in private fields behind plain getters and
 * setters.
 */
package cn.zalnefen.data.model;

public class GetTinyWishBean {
    private int completeNum;
    private int appUserId;
    private int partyId;
    /**
     * realName and unitName stay null until their setters are called.
     */
    private String realName;
    private String unitName;
    /**
     * wishNum and completeNum are set separately. Nothing keeps completeNum at or below wishNum,
     * and both read 0 until set.
     */
    private int wishNum;

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getWishNum() {
        return wishNum;
    }

    public void setWishNum(int wishNum) {
        this.wishNum = wishNum;
    }
}
