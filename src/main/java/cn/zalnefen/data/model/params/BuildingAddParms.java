/*
 * Collects the parameters that describe a building, its location and its unit and floor layout
 * into one mutable object, which callers fill field by field through setters. No method here
 * checks or combines values, so any rule about which fields must be present lies with the code
 * that fills and uses the object.
 */
package cn.zalnefen.data.model.params;

public class BuildingAddParms {
    /**
     * build_id and building_id are two separate fields with separate accessors. Setting one never
     * sets the other, so code must fill whichever one the receiving side reads.
     */
    private Integer build_id;
    private Integer streetId;
    private Integer businessDistrictId;
    private String buildTitle;//楼号编号
    private String addressDetail;//详细地址
    /**
     * user_id is a String here, while BuildingUnitParms and CitizenParams hold user_id as an int.
     */
    private String user_id;
    /**
     * points is stored as a single String, and this class does no parsing or format check on it.
     */
    private String points;
    private Integer buildingType;//房屋类型
    private String buildAttribute;


    //楼层参数 
    private Integer building_id;//楼号ID
    /**
     * The layout counts are boxed Integer, so any count left unset stays null instead of 0. For
     * example, unitCount 2, numberOfFloor 6 and roomCount 4 remain three independent values;
     * nothing here multiplies them into a total of 48 rooms.
     */
    private Integer floorCount;
    private Integer unitCount;//单元数量
    private Integer numberOfFloor;//单元下楼层数量
    private Integer roomCount;//楼层房间数
    /**
     * Setting gridId does not move its old value into lastGridId, so callers must set both.
     */
    private Integer gridId;//当前所属网格
    private Integer lastGridId;//上一个网格的ID
    /**
     * housingId is the only primitive field, so it reads as 0 when never set, unlike the null of
     * the other ids.
     */
    private int housingId;



    /**
     * Both coordinates are boxed Double, so null marks a missing position.
     */
    private Double longitude;//经度
    private Double latitude;//纬度

    private Integer state;
    private Integer poiId;
    private Integer showLevel;
    private Integer buildModelId;//建筑格式


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Integer getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(Integer building_id) {
        this.building_id = building_id;
    }

    public Integer getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(Integer buildingType) {
        this.buildingType = buildingType;
    }

    public Integer getGridId() {
        return gridId;
    }

    public void setGridId(Integer gridId) {
        this.gridId = gridId;
    }

    public Integer getLastGridId() {
        return lastGridId;
    }

    public void setLastGridId(Integer lastGridId) {
        this.lastGridId = lastGridId;
    }

    /**
     * Returns 0, not null, for a building whose housingId was never set.
     */
    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public Integer getStreetId() {
        return streetId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    public Integer getBusinessDistrictId() {
        return businessDistrictId;
    }

    public void setBusinessDistrictId(Integer businessDistrictId) {
        this.businessDistrictId = businessDistrictId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }


    public String getBuildAttribute() {
        return buildAttribute;
    }

    public void setBuildAttribute(String buildAttribute) {
        this.buildAttribute = buildAttribute;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getBuildTitle() {
        return buildTitle;
    }

    public void setBuildTitle(String buildTitle) {
        this.buildTitle = buildTitle;
    }


    public Integer getPoiId() {
        return poiId;
    }

    public void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public Integer getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(Integer floorCount) {
        this.floorCount = floorCount;
    }

    public Integer getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(Integer unitCount) {
        this.unitCount = unitCount;
    }

    public Integer getNumberOfFloor() {
        return numberOfFloor;
    }

    public void setNumberOfFloor(Integer numberOfFloor) {
        this.numberOfFloor = numberOfFloor;
    }

    public Integer getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public Integer getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(Integer showLevel) {
        this.showLevel = showLevel;
    }

    public Integer getBuildModelId() {
        return buildModelId;
    }

    public void setBuildModelId(Integer buildModelId) {
        this.buildModelId = buildModelId;
    }

    public Integer getBuild_id() {
        return build_id;
    }

    public void setBuild_id(Integer build_id) {
        this.build_id = build_id;
    }
}
