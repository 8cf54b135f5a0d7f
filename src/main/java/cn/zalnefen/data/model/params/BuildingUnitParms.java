/*
 * Holds the parameters of one building unit as plain accessors: its own id, the owning building's
 * id, its floor count, sort order, name and user id.
 */
package cn.zalnefen.data.model.params;

public class BuildingUnitParms {
    /**
     * The primitive int ids read as 0 until they are set.
     */
    private int buildingUnit_id;
    private int buildId;
    private int numberOfFloor;
    private Integer sort;
    private String unitName;
    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getBuildingUnit_id() {
        return buildingUnit_id;
    }

    public void setBuildingUnit_id(int buildingUnit_id) {
        this.buildingUnit_id = buildingUnit_id;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public int getNumberOfFloor() {
        return numberOfFloor;
    }

    public void setNumberOfFloor(int numberOfFloor) {
        this.numberOfFloor = numberOfFloor;
    }

    /**
     * sort is a boxed Integer but this getter returns int. Calling it before setSort unboxes null
     * and throws NullPointerException.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
