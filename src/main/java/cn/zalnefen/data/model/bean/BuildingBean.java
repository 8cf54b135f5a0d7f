/*
 * Holds one building record as a serializable data object: scalar attributes, numeric coordinates,
 * a set of int keys and nested beans for district, grid, last grid, street, poi, housing and
 * business district. Several int keys have a matching nested bean (gridId and grid, housingId and
 * housing, and so on), but each lives in its own field and no setter updates its partner. Whatever
 * fills the bean decides whether they agree. toString returns the building title, so the bean can
 * be rendered directly wherever its string form is shown. BuildingRoomBean embeds this type as its
 * building.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * Java serialization of this bean also writes every non-null nested bean, so DistrictBean,
 * GridBean, StreetBean, PoiBean, HousingEstateBean and BusinessBean must be Serializable, or
 * writing fails with NotSerializableException. No serialVersionUID is declared, so changing the
 * field set breaks reading older streams, and without equals or hashCode, instances compare by
 * identity.
 */
public class BuildingBean implements Serializable {

    /**
     * 楼栋id
     */
    private int id;

    /**
     * 楼栋名称
     */
    private String buildTitle;

    /**
     * 楼栋性质
     */
    private String buildAttribute;

    /**
     * 详细地址
     */
    private String addressDetail;
    /**
     * 经度,纬度,逗号隔开
     */
    private String points;
    /**
     * 备注
     */
    private String remark;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 楼层数
     */
    private int floorCount;

    /**
     * 单元数
     */
    private int unitCount;

    /**
     * 状态
     */
    private int state;
    /**
     * 显示等级
     */
    private int showLevel;
    /**
     * 模板id
     */
    private int buildModelId;

    /**
     * 市id
     */
    private int cityId;

    /**
     * 区县id
     */
    private int districtId;

    /**
     * 所属网格
     */
    private int gridId;


    /**
     * lastGridId pairs with the lastGrid bean and gridId with grid; the two pairs are independent.
     * An unset id reads 0 rather than null, so 0 cannot mark an absent value apart from a real id
     * 0.
     */
    private int lastGridId;


    /**
     * 街道
     */
    private int streetId;

    /**
     * 专题
     */
    private int poiId;


    /**
     * housingId and businessDistrictId have nested counterparts housing and businessDistrict;
     * replacing a nested bean through its setter leaves these ids as they were.
     */
    private int housingId;

    private int businessDistrictId;


    /**
     * 房屋数量
     */
    private int roomCount;
    /**
     * 楼栋楼层
     */
    private int numberOfFloor;
    /**
     * 楼栋类型
     */
    private Integer buildingType;
    /**
     * 区县信息
     */
    private DistrictBean district;

    /**
     * 网格
     */
    private GridBean grid;

    /**
     * 小区网格
     */
    private GridBean lastGrid;

    /**
     * 楼栋街道
     */
    private StreetBean street;

    /**
     * 楼栋专题
     */
    private PoiBean poi;

    /**
     * 楼栋小区
     */
    private HousingEstateBean housing;

    /**
     * 楼栋商圈
     */
    private BusinessBean businessDistrict;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBuildTitle() {
        return buildTitle;
    }

    public void setBuildTitle(String buildTitle) {
        this.buildTitle = buildTitle;
    }

    public String getBuildAttribute() {
        return buildAttribute;
    }

    public void setBuildAttribute(String buildAttribute) {
        this.buildAttribute = buildAttribute;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getPoints() {
        return points;
    }

    /**
     * points is stored exactly as given and never parsed into the longitude and latitude fields:
     * after setPoints("120.1,30.2"), getLongitude still returns its earlier value, 0.0 if never
     * set.
     */
    public void setPoints(String points) {
        this.points = points;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * floorCount and numberOfFloor are separate ints with no link between them; one may be 0 while
     * the other holds a count.
     */
    public int getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public int getBuildModelId() {
        return buildModelId;
    }

    public void setBuildModelId(int buildModelId) {
        this.buildModelId = buildModelId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getLastGridId() {
        return lastGridId;
    }

    public void setLastGridId(int lastGridId) {
        this.lastGridId = lastGridId;
    }

    public int getStreetId() {
        return streetId;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public int getBusinessDistrictId() {
        return businessDistrictId;
    }

    public void setBusinessDistrictId(int businessDistrictId) {
        this.businessDistrictId = businessDistrictId;
    }

    public DistrictBean getDistrict() {
        return district;
    }

    public void setDistrict(DistrictBean district) {
        this.district = district;
    }

    public GridBean getGrid() {
        return grid;
    }

    public void setGrid(GridBean grid) {
        this.grid = grid;
    }

    public GridBean getLastGrid() {
        return lastGrid;
    }

    public void setLastGrid(GridBean lastGrid) {
        this.lastGrid = lastGrid;
    }

    public StreetBean getStreet() {
        return street;
    }

    public void setStreet(StreetBean street) {
        this.street = street;
    }

    public PoiBean getPoi() {
        return poi;
    }

    public void setPoi(PoiBean poi) {
        this.poi = poi;
    }

    public HousingEstateBean getHousing() {
        return housing;
    }

    public void setHousing(HousingEstateBean housing) {
        this.housing = housing;
    }

    public BusinessBean getBusinessDistrict() {
        return businessDistrict;
    }

    public void setBusinessDistrict(BusinessBean businessDistrict) {
        this.businessDistrict = businessDistrict;
    }

    /**
     * Returns buildTitle unchanged, so String.valueOf on a bean whose title was never set yields
     * "null", and string concatenation shows the same text.
     */
    @Override
    public String toString() {
        return buildTitle;
    }

    /**
     * buildingType is a boxed Integer, unlike the other numeric fields, so it can be null.
     * Assigning the getter's result to an int unboxes it and throws NullPointerException when the
     * type was never set.
     */
    public Integer getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(Integer buildingType) {
        this.buildingType = buildingType;
    }

    /**
     * roomCount is a stored number, not counted from any rooms; it holds whatever was last set, 0
     * by default.
     */
    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getNumberOfFloor() {
        return numberOfFloor;
    }

    public void setNumberOfFloor(int numberOfFloor) {
        this.numberOfFloor = numberOfFloor;
    }
}
