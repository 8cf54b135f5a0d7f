/*
 * Mutable bean holding the data for adding one enterprise record in a building. It carries the
 * location ids (building, block, floor, grid), company and legal-representative details, owner and
 * tenant data, fire, wiring and environmental inspection answers, one floating-population entry,
 * and the credit code and licence. It has no logic: each getter returns its field as stored and
 * each setter overwrites it. The three location ids are held as Integer but read back as int, and
 * each has both an int and an Integer setter, so whether they were set matters when they are read.
 */
package cn.zalnefen.data.model.params;

/**
 * 业态企业添加实体
 */
public class CompanyParms {
    /**
     * Starts as null. getBuildingId returns int, so a value must be stored through either setter
     * before the getter is called.
     */
    private Integer buildingId;//楼宇id

    private String companyName;

    private String companyType;//企业类型

    private String corporationName;

    private String corporationPhone;

    /**
     * Held as free text with no parsing or range check, so a non-numeric amount is kept exactly as
     * given.
     */
    private String registeredCapital;

    /**
     * Held as a String, unlike the int employee count in EventsAddParams, so copying between the
     * two needs a conversion.
     */
    private String employeeCount;

    private String businessScope;

    private String address;

    /**
     * A primitive int that defaults to 0 when never set, so an unset grid cannot be told apart
     * from grid 0.
     */
    private int gridId;

    /**
     * Also defaults to 0 when never set, independently of gridId; no code here relates the two
     * values.
     */
    private int lastGridId;

    private String safeName;

    private String safePhone;

    private Integer housingId;//楼宇楼栋id

    private Integer floorId;//楼宇楼层id

    /**
     * Both coordinates default to 0.0 when unset, and no range is enforced on either value.
     */
    private double longitude;

    private double latitude;

    private String checkType;

    /**
     * A primitive int, so it reads 0 when the caller never supplies it.
     */
    private int buildingCompany_id;

    private int user_id;//经办人id

    // 产权人信息
    private String actual_manager;//产权人
    private String actual_manager_id_no;//证件号码
    private String actual_manager_phone;//联系电话

    //经营租户资料
    private String source_duration_of_housing;//经营面积（m²）
    //消防安全
    private String fire_extinguisher_type;//有无灭火器、消防设施 ABC、CO2
    private String commerce_resident;//商住混用
    private String emergency_channel;//疏散通道
    //线路管理
    private String wire_line_problem;//包括（线架超过负荷、不规范、破旧、老化、非管理人连接外线）
    // 其他隐患
    private String other_security_risks;//其他隐患统一填写
    //环保安全
    private String major_pollutants;//主要污染物名称
    private String noise_pollution;//噪声污染
    private String environ_protect_record;//环保记录（备案表 “三同时验收” 定期排污申报 环评报告）
    //其他问题
    private String other_environ_problems;

    //流动人口信息
    private String immigrant_name;//流动人员姓名
    /**
     * The floating-population fields are single Strings, so each instance holds at most one
     * person's name, id number and address.
     */
    private String immigrant_id_no;//身份证号
    private String immigrant_household_address;//户藉地址（注册地）

    private String remarks;

    //统一社会信用代码和营业执照
    private String unifiedSocialCreditCode;
    private String businessLicence;

    public String getSafePhone() {
        return safePhone;
    }

    public void setSafePhone(String safePhone) {
        this.safePhone = safePhone;
    }

    public String getSafeName() {
        return safeName;
    }

    public void setSafeName(String safeName) {
        this.safeName = safeName;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public int getBuildingCompany_id() {
        return buildingCompany_id;
    }

    public void setBuildingCompany_id(int buildingCompany_id) {
        this.buildingCompany_id = buildingCompany_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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
     * Auto-unboxes the Integer field, so it throws NullPointerException while the field is null.
     * For example, after setBuildingId((Integer) null), this call fails.
     */
    public int getBuildingId() {
        return buildingId;
    }

    /**
     * Boxes the int into the Integer field. A Java call with an int argument resolves to this
     * overload, while an Integer argument resolves to the overload further down.
     */
    public void setBuildingId(int id) {
        this.buildingId = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getCorporationPhone() {
        return corporationPhone;
    }

    public void setCorporationPhone(String corporationPhone) {
        this.corporationPhone = corporationPhone;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Unboxes like getBuildingId, so it throws NullPointerException if housingId was never set or
     * was set to null.
     */
    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int id) {
        this.housingId = id;
    }

    /**
     * Same unboxing rule as getHousingId: floorId must be non-null before this is read.
     */
    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int id) {
        this.floorId = id;
    }

    /**
     * Returns 0 when the grid was never set, because the field is a primitive int.
     */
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

    /**
     * This overload accepts null. After a null is passed, getBuildingId throws until an int or a
     * non-null Integer is stored again.
     */
    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * This overload can store null, and getHousingId then throws on read.
     */
    public void setHousingId(Integer housingId) {
        this.housingId = housingId;
    }

    /**
     * This overload can store null, and getFloorId then throws on read.
     */
    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public String getActual_manager() {
        return actual_manager;
    }

    public void setActual_manager(String actual_manager) {
        this.actual_manager = actual_manager;
    }

    public String getActual_manager_id_no() {
        return actual_manager_id_no;
    }

    public void setActual_manager_id_no(String actual_manager_id_no) {
        this.actual_manager_id_no = actual_manager_id_no;
    }

    public String getActual_manager_phone() {
        return actual_manager_phone;
    }

    public void setActual_manager_phone(String actual_manager_phone) {
        this.actual_manager_phone = actual_manager_phone;
    }

    public String getSource_duration_of_housing() {return source_duration_of_housing;}

    public void setSource_duration_of_housing(String source_duration_of_housing) {
        this.source_duration_of_housing = source_duration_of_housing;
    }

    public String getFire_extinguisher_type() {
        return fire_extinguisher_type;
    }

    public void setFire_extinguisher_type(String fire_extinguisher_type) {
        this.fire_extinguisher_type = fire_extinguisher_type;
    }

    public String getCommerce_resident() {
        return commerce_resident;
    }

    public void setCommerce_resident(String commerce_resident) {
        this.commerce_resident = commerce_resident;
    }

    public String getEmergency_channel() {
        return emergency_channel;
    }

    public void setEmergency_channel(String emergency_channel) {this.emergency_channel = emergency_channel; }

    public String getWire_line_problem() {
        return wire_line_problem;
    }

    public void setWire_line_problem(String wire_line_problem) {this.wire_line_problem = wire_line_problem; }

    public String getOther_security_risks() {
        return other_security_risks;
    }

    public void setOther_security_risks(String other_security_risks) {this.other_security_risks = other_security_risks; }

    public String getMajor_pollutants() {
        return major_pollutants;
    }

    public void setMajor_pollutants(String major_pollutants) {this.major_pollutants = major_pollutants; }

    public String getNoise_pollution() {
        return noise_pollution;
    }

    public void setNoise_pollution(String noise_pollution) {this.noise_pollution = noise_pollution;}

    public String getEnviron_protect_record() {
        return environ_protect_record;
    }

    public void setEnviron_protect_record(String environ_protect_record) {this.environ_protect_record = environ_protect_record;}

    public String getOther_environ_problems() {
        return other_environ_problems;
    }

    public void setOther_environ_problems(String other_environ_problems) {this.other_environ_problems = other_environ_problems;}

    public String getImmigrant_name() {
        return immigrant_name;
    }

    public void setImmigrant_name(String immigrant_name) {
        this.immigrant_name = immigrant_name;
    }

    public String getImmigrant_id_no() {
        return immigrant_id_no;
    }

    public void setImmigrant_id_no(String immigrant_id_no) {
        this.immigrant_id_no = immigrant_id_no;
    }

    public String getImmigrant_household_address() {
        return immigrant_household_address;
    }

    public void setImmigrant_household_address(String immigrant_household_address) {
        this.immigrant_household_address = immigrant_household_address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUnifiedSocialCreditCode() {
        return unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }
}
