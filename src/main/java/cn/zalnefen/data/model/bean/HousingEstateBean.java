/*
 * Holds one housing estate record. It has a name, a location given as point text and as
 * coordinates, and links to its grid, last grid, street and property company, both as nested
 * objects and as int ids. It also holds counts and contact text for the estate. Fields mix
 * primitive ints, which default to 0, with Integer wrappers, which start null, so only the wrapper
 * fields can show that a value is absent. toString returns the name alone, so the object prints as
 * its name wherever its string form is used.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * 小区
 */
public class HousingEstateBean implements Serializable {

    private int id;

    private String housingName ;

    /**
     * points and point are raw text. Nothing here parses them or keeps them in step with longitude
     * and latitude, which default to 0.0.
     */
    private String points ;

    private String point ;

    private double longitude ;

    private double latitude ;

    /**
     * The nested grid, lastGrid, street and propertyCompany objects are stored independently of
     * gridId, lastGridId, streetId and propertyId, so each pair can disagree unless the caller
     * sets both.
     */
    private GridBean grid ;

    private GridBean lastGrid ;

    private StreetBean street ;

    private EstateBean propertyCompany ;

    private int gridId ;

    private int lastGridId ;

    private int streetId ;

    private int districtId ;

    private int propertyId ;

    private String housingType ;

    /**
     * poiId and the counts below are Integer, so they are null when unset. Unboxing one into an
     * int in that case, as in int n = getTotalHouseholds(), throws NullPointerException.
     */
    private Integer poiId ;

    private Integer showLevel ;

    private Integer totalHouseholds ;

    /**
     * actualNumberOfHouseholds is not checked against totalHouseholds, so 120 actual households
     * out of 100 total is accepted.
     */
    private Integer actualNumberOfHouseholds ;

    private Integer alongTheStreet ;

    private Integer bungalowCount ;

    private Integer buildingCount ;

    /**
     * assistants, manager and cleaner are each stored as one text value with no parsing or
     * validation.
     */
    private String assistants ;

    private String detailAddress ;

    private String managementUnit ;

    private String manager ;

    private String cleaner ;

    /**
     * occupancyRates is text rather than a number, so computing with it requires parsing first.
     */
    private String occupancyRates ;

    private Integer citizenCount ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHousingName() {
        return housingName;
    }

    public void setHousingName(String housingName) {
        this.housingName = housingName;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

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

    public EstateBean getPropertyCompany() {
        return propertyCompany;
    }

    public void setPropertyCompany(EstateBean propertyCompany) {
        this.propertyCompany = propertyCompany;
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

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public String getHousingType() {
        return housingType;
    }

    public void setHousingType(String housingType) {
        this.housingType = housingType;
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

    public String getOccupancyRates() {
        return occupancyRates;
    }

    public void setOccupancyRates(String occupancyRates) {
        this.occupancyRates = occupancyRates;
    }

    public Integer getCitizenCount() {
        return citizenCount;
    }

    public void setCitizenCount(Integer citizenCount) {
        this.citizenCount = citizenCount;
    }

    /**
     * Returns housingName as is, so an estate with no name gives null. String concatenation then
     * shows the text null, while code that calls a method on the result throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return housingName;
    }

}
