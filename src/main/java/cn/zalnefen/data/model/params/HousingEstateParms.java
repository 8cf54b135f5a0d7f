/*
 * Mutable parameter holder for one housing estate record, with no logic of its own: each setter
 * stores its argument and each getter returns the stored field. It carries grid, street, district
 * and property identifiers, a position (a point string, a points string, and latitude and
 * longitude), household and building counts, and staff name strings. Four identifiers are kept as
 * Integer objects but are read back as int, so they must be set before they are read.
 */
package cn.zalnefen.data.model.params;

public class HousingEstateParms {
    /**
     * Every Integer field starts as null until its setter runs, and a getter that returns Integer
     * hands that null straight back.
     */
    private Integer actualNumberOfHouseholds;
    private Integer alongTheStreet;
    private String assistants;
    private Integer buildingCount;
    private Integer bungalowCount;
    private String cleaner;
    private String detailAddress;
    private Integer districtId;
    private Integer gridId;
    private String housingName;
    private String housingType;
    /**
     * The same identifier is reachable through two accessor pairs, getId/setId and
     * getHousing_id/setHousing_id, and both pairs read and write this one field.
     */
    private String housing_id;
    private Integer isNew;
    private Integer lastGridId;
    /**
     * Latitude and longitude are primitives, so an unset coordinate reads as 0.0 rather than null
     * and cannot be told apart from a real 0.0.
     */
    private double latitude;
    private double longitude;
    private String managementUnit;
    private String manager;
    private Integer poiId;
    private String point;
    private String points;
    private Integer propertyId;
    private Integer showLevel;
    private Integer streetId;
    private Integer totalHouseholds;
    private String user_id;

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    /**
     * Alias of getHousing_id; a value set through setHousing_id is returned here and the reverse.
     */
    public String getId() {
        return housing_id;
    }

    public void setId(String id) {
        this.housing_id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHousingName() {
        return housingName;
    }

    public void setHousingName(String housingName) {
        this.housingName = housingName;
    }

    public String getHousingType() {
        return housingType;
    }

    public void setHousingType(String housingType) {
        this.housingType = housingType;
    }


    /**
     * Returns int while the field is Integer, so auto-unboxing throws NullPointerException if
     * neither setGridId overload has run or setGridId(null) was called.
     */
    public int getGridId() {
        return gridId;
    }

    /**
     * The int overload; a call with an int literal such as setGridId(12) binds here, and the value
     * is boxed into the Integer field.
     */
    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    /**
     * Unlike gridId, this getter returns the Integer as is, so an unset value comes back as null
     * with no exception.
     */
    public Integer getLastGridId() {
        return lastGridId;
    }

    public void setLastGridId(Integer lastGridId) {
        this.lastGridId = lastGridId;
    }

    /**
     * Same unboxing rule as getGridId: a null streetId makes this call throw NullPointerException.
     */
    public int getStreetId() {
        return streetId;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    /**
     * A null districtId makes this int getter throw NullPointerException on unboxing.
     */
    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    /**
     * A null propertyId makes this int getter throw NullPointerException on unboxing.
     */
    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Stored as given; nothing here parses the string or keeps it in step with latitude, longitude
     * or points.
     */
    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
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

    public String getHousing_id() {
        return housing_id;
    }

    public void setHousing_id(String housing_id) {
        this.housing_id = housing_id;
    }

    /**
     * Integer overload of setGridId; an Integer argument, including null, binds here. Example:
     * setGridId((Integer) null) followed by getGridId() throws on unboxing.
     */
    public void setGridId(Integer gridId) {
        this.gridId = gridId;
    }

    /**
     * Accepts null, which then makes getStreetId throw.
     */
    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    /**
     * Accepts null, which then makes getDistrictId throw.
     */
    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    /**
     * Accepts null, which then makes getPropertyId throw.
     */
    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public Integer getPoiId() {
        return poiId;
    }

    public void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    public Integer getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(Integer showLevel) {
        this.showLevel = showLevel;
    }

    /**
     * No check ties this to actualNumberOfHouseholds; either count may be null or larger than the
     * other.
     */
    public Integer getTotalHouseholds() {
        return totalHouseholds;
    }

    public void setTotalHouseholds(Integer totalHouseholds) {
        this.totalHouseholds = totalHouseholds;
    }

    public Integer getActualNumberOfHouseholds() {
        return actualNumberOfHouseholds;
    }

    public void setActualNumberOfHouseholds(Integer actualNumberOfHouseholds) {
        this.actualNumberOfHouseholds = actualNumberOfHouseholds;
    }

    public Integer getAlongTheStreet() {
        return alongTheStreet;
    }

    public void setAlongTheStreet(Integer alongTheStreet) {
        this.alongTheStreet = alongTheStreet;
    }

    public Integer getBungalowCount() {
        return bungalowCount;
    }

    public void setBungalowCount(Integer bungalowCount) {
        this.bungalowCount = bungalowCount;
    }

    public Integer getBuildingCount() {
        return buildingCount;
    }

    public void setBuildingCount(Integer buildingCount) {
        this.buildingCount = buildingCount;
    }

    public String getAssistants() {
        return assistants;
    }

    public void setAssistants(String assistants) {
        this.assistants = assistants;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getManagementUnit() {
        return managementUnit;
    }

    public void setManagementUnit(String managementUnit) {
        this.managementUnit = managementUnit;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getCleaner() {
        return cleaner;
    }

    public void setCleaner(String cleaner) {
        this.cleaner = cleaner;
    }
}
