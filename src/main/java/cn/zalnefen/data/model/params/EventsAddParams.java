/*
 * Mutable bean holding all data for reporting a new event. It covers the reporter and flow type,
 * the location ids and coordinates, the description and images, several nullable yes/no answers
 * with a people-info note, company and legal-representative details, the reporter's name and
 * phone, and the substitute-entry, admin-origin and self-handle markers. The six location ids are
 * Integer fields read through int getters, with both int and Integer setters, so reading one that
 * was never set throws NullPointerException.
 */
package cn.zalnefen.data.model.params;

public class EventsAddParams {
    private int user_id;//采集人
    private int eventTypeId;//流程id

    /**
     * These six Integer fields start as null; their getters return int, so each must be set before
     * it is read.
     */
    private Integer departId;//处置部门
    private Integer districtId;//所属街道
    private Integer gridId;//所属网格
    private Integer streetId;//街巷
    private Integer housingId;//经营业态

    private Integer businessDistrictId; //所属商圈id

    /**
     * Both coordinates default to 0.0 when not supplied.
     */
    private double longitude;
    private double latitude;

    private String detailAddress;//详细地址
    private String eventContent;//描述
    private String imageUrls;

    /**
     * These flags are Integer and their getters return Integer, so an unanswered flag passes
     * through as null instead of 0.
     */
    private Integer isHas14dayPeople;
    private String people_info;
    private Integer isHasDisinfection;
    private Integer isHasHongwai;
    private Integer isHasMask;
    private Integer isHasCustRecord;

    private String companyName;//：单位名称
    private String creditCode;//：统一社会信用代码
    private String corporationName;//：法定代表人姓名
    private String corporationIdNo;//：法定代表人身份证号码
    private String corporationPhone;//：法定代表人联系方式
    private String companyType; //企业性质
    /**
     * An int here, whereas CompanyParms keeps the employee count as a String.
     */
    private int employeeCount;//：员工人数

    private String companyImgs;
    private String companyAddress;

    private String rep_real_name;
    private String rep_phone;

    /**
     * Reads 0 when not supplied, because the field is a primitive int.
     */
    private int is_substitute;//是否代录
    private String businessLicence;//企业营业执照照片

    /**
     * Also a primitive int that reads 0 when not supplied.
     */
    private int from_admin;

    private String appraiseContent;

    /**
     * The explicit 0 equals Java's default for an int, so leaving it unset and setting it to 0
     * look the same.
     */
    private int is_self_handle = 0;

    public int getIs_self_handle() {
        return is_self_handle;
    }

    public void setIs_self_handle(int is_self_handle) {
        this.is_self_handle = is_self_handle;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    /**
     * Unboxes departId, so this throws NullPointerException if the department was never set or was
     * set to null.
     */
    public int getDepartId() {
        return departId;
    }

    /**
     * An int argument resolves to this overload and is boxed; an Integer argument resolves to
     * setDepartId(Integer) below.
     */
    public void setDepartId(int id) {
        this.departId = id;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    /**
     * Unboxes, so districtId must be non-null before this is read.
     */
    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int id) {
        this.districtId = id;
    }

    /**
     * Unboxes, so gridId must be non-null before this is read.
     */
    public int getGridId() {
        return gridId;
    }

    public void setGridId(int id) {
        this.gridId = id;
    }

    /**
     * Unboxes, so streetId must be non-null before this is read.
     */
    public int getStreetId() {
        return streetId;
    }

    public void setStreetId(int id) {
        this.streetId = id;
    }

    /**
     * Unboxes, so housingId must be non-null before this is read.
     */
    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int id) {
        this.housingId = id;
    }

    /**
     * Unboxes, so businessDistrictId must be non-null before this is read.
     */
    public int getBusinessDistrictId() {
        return businessDistrictId;
    }

    public void setBusinessDistrictId(int id) {
        this.businessDistrictId = id;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * The Integer overloads starting here can store null, and the matching int getter then throws
     * until a non-null value is set.
     */
    public void setDepartId(Integer departId) {
        this.departId = departId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public void setGridId(Integer gridId) {
        this.gridId = gridId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    public void setHousingId(Integer housingId) {
        this.housingId = housingId;
    }

    public void setBusinessDistrictId(Integer businessDistrictId) {
        this.businessDistrictId = businessDistrictId;
    }

    public int getIs_substitute() {
        return is_substitute;
    }

    public void setIs_substitute(int is_substitute) {
        this.is_substitute = is_substitute;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getCorporationIdNo() {
        return corporationIdNo;
    }

    public void setCorporationIdNo(String corporationIdNo) {
        this.corporationIdNo = corporationIdNo;
    }

    public String getCorporationPhone() {
        return corporationPhone;
    }

    public void setCorporationPhone(String corporationPhone) {
        this.corporationPhone = corporationPhone;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    /**
     * Returns the wrapper unchanged, so callers must handle null when the question was not
     * answered.
     */
    public Integer getIsHas14dayPeople() {
        return isHas14dayPeople;
    }

    public void setIsHas14dayPeople(Integer isHas14dayPeople) {
        this.isHas14dayPeople = isHas14dayPeople;
    }

    public String getPeople_info() {
        return people_info;
    }

    public void setPeople_info(String people_info) {
        this.people_info = people_info;
    }

    public Integer getIsHasDisinfection() {
        return isHasDisinfection;
    }

    public void setIsHasDisinfection(Integer isHasDisinfection) {
        this.isHasDisinfection = isHasDisinfection;
    }

    public Integer getIsHasHongwai() {
        return isHasHongwai;
    }

    public void setIsHasHongwai(Integer isHasHongwai) {
        this.isHasHongwai = isHasHongwai;
    }

    public Integer getIsHasMask() {
        return isHasMask;
    }

    public void setIsHasMask(Integer isHasMask) {
        this.isHasMask = isHasMask;
    }

    public Integer getIsHasCustRecord() {
        return isHasCustRecord;
    }

    public void setIsHasCustRecord(Integer isHasCustRecord) {
        this.isHasCustRecord = isHasCustRecord;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyImgs() {
        return companyImgs;
    }

    public void setCompanyImgs(String companyImgs) {
        this.companyImgs = companyImgs;
    }

    public String getRep_real_name() {
        return rep_real_name;
    }

    public void setRep_real_name(String rep_real_name) {
        this.rep_real_name = rep_real_name;
    }

    public String getRep_phone() {
        return rep_phone;
    }

    public void setRep_phone(String rep_phone) {
        this.rep_phone = rep_phone;
    }

    public int getFrom_admin() {
        return from_admin;
    }

    public void setFrom_admin(int from_admin) {
        this.from_admin = from_admin;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
