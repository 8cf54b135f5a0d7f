/*
 * Holds one room as a serializable data object. It refers to its building, unit and floor both
 * through nested beans and through separate flat fields such as buildId, unitId and buildTitle.
 * Each accessor reads or writes one field, so the nested building and the flat buildId and
 * buildTitle can differ unless both are filled together. toString returns the room name for
 * display.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * Serializing a room also serializes any non-null nested BuildingBean, BuildingUnitBean and
 * BuildingFloorBean, so each must be Serializable for writing to succeed. No equals or hashCode is
 * overridden, so rooms with the same id are distinct objects in collections.
 */
public class BuildingRoomBean implements Serializable {

    /**
     * 房屋id
     */
    private int id;

    /**
     * 房屋名称
     */
    private String roomName;

    /**
     * 房屋图片
     */
    private String roomImg;

    /**
     * 房屋面积
     */
    private String roomArea;

    /**
     * sort and the other Integer fields below stay null until set, unlike the int id which reads
     * 0; unboxing a null one to int throws NullPointerException.
     */
    private Integer sort;

    /**
     * 楼栋信息
     */
    private BuildingBean building;

    /**
     * 单元信息
     */
    private BuildingUnitBean buildingUnit;

    /**
     * 楼层信息
     */
    private BuildingFloorBean buildingFloor;

    /**
     * roomHolder is a separate string from householder and householderId; none of their setters
     * updates the others.
     */
    private String roomHolder;

    /**
     * Stored on its own: setBuilding does not refresh it, so getBuilding().getBuildTitle() may
     * return a different value.
     */
    private String buildTitle;

    /**
     * 楼栋id
     */
    private Integer buildId;

    /**
     * 单元id
     */
    private Integer unitId;

    /**
     * These fields are kept exactly as set, with no parsing of tenancyPeriod and no check of the
     * text fields against any fixed set of values.
     */
    private Integer householderId;
    private String householder;
    private String sourceOfBuilding;
    private String tenancyPeriod;
    private String heatingMode;
    private String cookingEnergy;
    /**
     * 房间内人数
     */
    private Integer buildingRoomCitizenCount;

    public String getBuildTitle() {
        return buildTitle;
    }

    public void setBuildTitle(String buildTitle) {
        this.buildTitle = buildTitle;
    }

    public String getRoomHolder() {
        return roomHolder;
    }

    public void setRoomHolder(String roomHolder) {
        this.roomHolder = roomHolder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BuildingBean getBuilding() {
        return building;
    }

    public void setBuilding(BuildingBean building) {
        this.building = building;
    }

    public BuildingUnitBean getBuildingUnit() {
        return buildingUnit;
    }

    public void setBuildingUnit(BuildingUnitBean buildingUnit) {
        this.buildingUnit = buildingUnit;
    }

    public BuildingFloorBean getBuildingFloor() {
        return buildingFloor;
    }

    public void setBuildingFloor(BuildingFloorBean buildingFloor) {
        this.buildingFloor = buildingFloor;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getBuildId() {
        return buildId;
    }

    public void setBuildId(Integer buildId) {
        this.buildId = buildId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getBuildingRoomCitizenCount() {
        return buildingRoomCitizenCount;
    }

    public void setBuildingRoomCitizenCount(Integer buildingRoomCitizenCount) {
        this.buildingRoomCitizenCount = buildingRoomCitizenCount;
    }

    public Integer getHouseholderId() {
        return householderId;
    }

    public void setHouseholderId(Integer householderId) {
        this.householderId = householderId;
    }

    public String getHouseholder() {
        return householder;
    }

    public void setHouseholder(String householder) {
        this.householder = householder;
    }

    public String getSourceOfBuilding() {
        return sourceOfBuilding;
    }

    public void setSourceOfBuilding(String sourceOfBuilding) {
        this.sourceOfBuilding = sourceOfBuilding;
    }

    public String getTenancyPeriod() {
        return tenancyPeriod;
    }

    public void setTenancyPeriod(String tenancyPeriod) {
        this.tenancyPeriod = tenancyPeriod;
    }

    public String getHeatingMode() {
        return heatingMode;
    }

    public void setHeatingMode(String heatingMode) {
        this.heatingMode = heatingMode;
    }

    public String getCookingEnergy() {
        return cookingEnergy;
    }

    public void setCookingEnergy(String cookingEnergy) {
        this.cookingEnergy = cookingEnergy;
    }

    /**
     * Returns roomName as is, so a room without a name renders as the text "null" through
     * String.valueOf.
     */
    @Override
    public String toString() {
        return roomName;
    }
}
