/*
 * Carries one managed unit's id, name, phone and creation time, plus its manager's id and name, as
 * plain fields with getters and setters. It implements Serializable, so instances can be written
 * and read with Java object serialization.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

public class UnitmanageBean implements Serializable{

    private String createdTime;
    /**
     * id and unitManagerId are primitive ints, so they read as 0 until set, while all the other
     * fields read as null.
     */
    private int id;
    private int unitManagerId;
    private String unitManagerName;
    private String unitName;
    private String unitPhone;

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUnitManagerId(int unitManagerId) {
        this.unitManagerId = unitManagerId;
    }

    public int getUnitManagerId() {
        return unitManagerId;
    }

    public void setUnitManagerName(String unitManagerName) {
        this.unitManagerName = unitManagerName;
    }

    public String getUnitManagerName() {
        return unitManagerName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
    }

    public String getUnitPhone() {
        return unitPhone;
    }
}
