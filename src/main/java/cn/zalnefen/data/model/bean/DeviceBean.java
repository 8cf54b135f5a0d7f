package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * Serializable, mutable record of one device: ids placing it by city, district, street, grid and
 * company, plus its position, height, display and state values, alarm data and copied company
 * contact details. Each field has a plain setter and getter with no checks. With no custom
 * toString, equals or hashCode, instances compare by identity. It declares no serialVersionUID, so
 * any field change alters the computed version and stops older serialized copies from loading.
 */
public class DeviceBean implements Serializable {
    /**
     * deviceId is 0 until set; nothing here gives 0 a special meaning.
     */
    private int deviceId;
    /**
     * cityId, districtId, streetId and gridId are independent ints; no method checks that they
     * nest consistently.
     */
    private int cityId;
    private int gridId;
    private int districtId;
    private int streetId;
    private int companyId;
    private String terminalNumber;
    /**
     * Coordinates are 0.0 until set, which is itself a valid position, and the setters apply no
     * range check.
     */
    private double longitude;
    private double latitude;
    private int height;
    private String deviceName;
    private String deviceType;
    private String deviceIcon;
    /**
     * Opaque text; this class neither parses nor validates it.
     */
    private String deviceData;
    /**
     * videoUrl and snapPath are stored as plain Strings with no URL or path check.
     */
    private String videoUrl;
    /**
     * state, onlineState, isShow and fireType are ints with no fixed set of values enforced here;
     * any int is stored.
     */
    private int state;
    private String sort;
    /**
     * An ordinary non-transient field, so it is written out with the rest of the object when
     * serialized, unlike CommunityBean's transient itemType.
     */
    private String accessToken;
    private int isShow;
    private int fireType;
    private int onlineState;
    private String snapPath;
    /**
     * Kept as text, so leading zeros or symbols survive; no format check is applied.
     */
    private String alarmNumber;
    private String groupType;
    /**
     * A double kept apart from deviceData; nothing here compares one against the other.
     */
    private double warnValue;
    /**
     * Both times are Strings and are not parsed, so their format and ordering depend on whoever
     * sets them.
     */
    private String lastActiveTime;
    private String lastWarnTime;
    private String fangXun;
    /**
     * companyName, address, manager and managerPhone are held by the device itself, not read from
     * a CompanyBean, so they can disagree with that company's own record.
     */
    private String companyName;
    private String address;
    private String manager;
    private String managerPhone;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getGridId() {
        return gridId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public int getStreetId() {
        return streetId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public String getTerminalNumber() {
        return terminalNumber;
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

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setFireType(int fireType) {
        this.fireType = fireType;
    }

    public int getFireType() {
        return fireType;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setSnapPath(String snapPath) {
        this.snapPath = snapPath;
    }

    public String getSnapPath() {
        return snapPath;
    }

    public void setAlarmNumber(String alarmNumber) {
        this.alarmNumber = alarmNumber;
    }

    public String getAlarmNumber() {
        return alarmNumber;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return groupType;
    }

    /**
     * Stores any double, including negative values or NaN.
     */
    public void setWarnValue(double warnValue) {
        this.warnValue = warnValue;
    }

    public double getWarnValue() {
        return warnValue;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastWarnTime(String lastWarnTime) {
        this.lastWarnTime = lastWarnTime;
    }

    public String getLastWarnTime() {
        return lastWarnTime;
    }

    public void setFangXun(String fangXun) {
        this.fangXun = fangXun;
    }

    public String getFangXun() {
        return fangXun;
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

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManager() {
        return manager;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getManagerPhone() {
        return managerPhone;
    }
}
