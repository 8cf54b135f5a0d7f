/*
 * Carries one handling record for an alarm as plain fields, each with a getter and a setter. It
 * holds the ids of the record, the alarm and the users involved, the handler's name and content,
 * two times, the address, the company name, coordinates, images and a state code.
 */
package cn.zalnefen.data.model.bean;

import java.util.ArrayList;

public class SolveBean {

    /**
     * This is the only list field. It is independent of imgs, so setting one does not fill the
     * other.
     */
    private ArrayList<String> imgeList;
    /**
     * The numeric fields are primitives, so before their setters run they read as 0 or 0.0, and an
     * unset id cannot be told apart from a real zero.
     */
    private int alarmId;
    private String address;
    private String companyName;
    private String createTime;
    private String handleContent;
    private String handleTime;
    private int handleUserId;
    private String handleUserName;
    private int id;
    private String imgs;
    /**
     * Unlike RecordBean, this class stores position as primitive double, so a missing position
     * shows up as the point 0.0, 0.0 rather than as null.
     */
    private double latitude;
    private double longitude;
    private int state;
    private int sysUserId;

    /**
     * Returns the stored ArrayList itself, so a caller that modifies it changes this bean's list.
     */
    public ArrayList<String> getImgeList() {
        return imgeList;
    }

    /**
     * Keeps the given list reference; passing null makes getImgeList return null.
     */
    public void setImgeList(ArrayList<String> imgeList) {
        this.imgeList = imgeList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setHandleUserId(int handleUserId) {
        this.handleUserId = handleUserId;
    }

    public int getHandleUserId() {
        return handleUserId;
    }

    public void setHandleUserName(String handleUserName) {
        this.handleUserName = handleUserName;
    }

    public String getHandleUserName() {
        return handleUserName;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getImgs() {
        return imgs;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    public int getSysUserId() {
        return sysUserId;
    }
}
