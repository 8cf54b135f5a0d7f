/*
 * Stand-in for AndroidPicker's Area, the base of Province / City / County (field names match the
 * library's address JSON: areaId, areaName).
 */
package cn.qqtheme.framework.entity;

public class Area implements WheelItem {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
