/*
 * Serializable, read-only alarm record with an id, serial number, company, content, time, address,
 * coordinates and state, all without setters.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * One fire/smoke alarm.
 */
public class WarningInfoBean implements Serializable {

    /**
     * id is boxed and reads null when absent, while state is an int that reads 0.
     */
    private Integer id;
    private String serialNumber;
    private String companyName;
    private String content;
    private String alarmTime;
    private String address;
    /**
     * Coordinates are doubles and read 0.0 when absent, which is a valid point on a map rather
     * than a missing one.
     */
    private double latitude;
    private double longitude;
    private int state;

    public Integer getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContent() {
        return content;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getState() {
        return state;
    }
}
