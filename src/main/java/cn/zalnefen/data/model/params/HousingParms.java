/*
 * Holds every field of a room form: its id, name, area and sort text, its place as building, unit
 * and floor, the householder, and four descriptive texts. Only the three placement ids are boxed
 * Integers with getters, so the stored building, unit and floor can be read back and checked for
 * null before use. All other values go in through setters.
 */
package cn.zalnefen.data.model.params;

/**
 * A room (房屋) to add or update; buildingRoom_id -1 marks a new one.
 */
public class HousingParms {

    private int user_id;
    /**
     * An int, so a room whose id is never set reads 0, not the -1 that marks a new room; code
     * creating a room has to call setBuildingRoom_id(-1) itself.
     */
    private int buildingRoom_id;
    private String roomName;
    /**
     * Area and sort are text, so no number format is enforced here.
     */
    private String roomArea;
    private String sort;
    /**
     * Null means no level was chosen; unboxing a null from getBuildId, getUnitId or getFloorId
     * into an int throws NullPointerException.
     */
    private Integer buildId;
    private Integer unitId;
    private Integer floorId;
    /**
     * Int id defaults to 0 while householderName defaults to null, so an unset householder reads
     * as 0 and null.
     */
    private int householderId;
    private String householderName;
    private String cooking_energy;
    private String source_of_building;
    private String heating_mode;
    private String tenancy_period;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setBuildingRoom_id(int buildingRoom_id) {
        this.buildingRoom_id = buildingRoom_id;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public void setSort(String sort) {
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

    public Integer getFloorId() {
        return floorId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public void setHouseholderId(int householderId) {
        this.householderId = householderId;
    }

    public void setHouseholderName(String householderName) {
        this.householderName = householderName;
    }

    public void setCooking_energy(String cooking_energy) {
        this.cooking_energy = cooking_energy;
    }

    public void setSource_of_building(String source_of_building) {
        this.source_of_building = source_of_building;
    }

    public void setHeating_mode(String heating_mode) {
        this.heating_mode = heating_mode;
    }

    public void setTenancy_period(String tenancy_period) {
        this.tenancy_period = tenancy_period;
    }
}
