/*
 * Collects one resident's personal, household and address details, plus the street, district,
 * area, housing, building, unit and room ids that place the resident, into one mutable parameter
 * object. Values go in only through setters and come out through getters. No method validates or
 * derives anything, so fields such as age and birthday are kept independently.
 */
package cn.zalnefen.data.model.params;

public class CitizenParams {

    /**
     * The eight location ids from here down are boxed Integer fields, yet their getters return int
     * and their setters take int. A setter boxes the value into the field and a getter unboxes it,
     * so calling any of these getters before its setter throws NullPointerException.
     */
    private Integer buildingRoomCitizen_id;
    private Integer unitId;
    private Integer streetId;
    private Integer districtId;
    private Integer areaId;
    private Integer housingId;
    private Integer bulidingId;
    private Integer roomId;
    private String realName;
    /**
     * realNameBefore is kept alongside realName; setting one leaves the other as it was.
     */
    private String realNameBefore;
    /**
     * sex and user_id are primitive ints, so they read as 0 before being set instead of failing
     * like the boxed fields.
     */
    private int sex;
    private String householdNumber;
    private String householder;
    private String householderRelation;
    private String householderPhoneNum;
    private String nation;
    private String maritalStatus;
    private String religiousBelief;
    private String groupType;
    private String politicalStatus;
    private String householdAddress;
    private String nowAddress;
    private String educaBgroud;
    private String idNo;
    /**
     * age is stored apart from birthday and idNo, and nothing here computes it from either, so the
     * three can disagree unless the caller keeps them in step.
     */
    private Integer age;//居民年龄
    private String birthday;
    private String phoneNum;
    private String profession;
    private String company;
    /**
     * isImportFocus, state and is_holder are integer codes held in Integer fields, but their
     * accessors use int. Null cannot be written through the setters, and reading a field before
     * setting it throws.
     */
    private Integer isImportFocus;
    private Integer state;
    private String remark;
    private Integer is_holder;
    /**
     * The move-in and move-out times are Strings. No date parsing happens here, and nothing checks
     * the order of in_time and out_time.
     */
    private String in_time;
    private String in_address;
    private String out_time;
    private String out_address;
    /**
     * is_army and is_retired are flags kept as Strings, unlike is_holder, which is an Integer, so
     * their allowed values are decided by whoever fills them.
     */
    private String is_army;
    private String party_orga_relations;
    private String is_retired;
    private int user_id;

    /**
     * user_id is primitive, so this returns 0 when no user was assigned.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Unboxes buildingRoomCitizen_id. For example, on a new CitizenParams() with no setter called,
     * this throws NullPointerException; after setBuildingRoomCitizen_id(12) it returns 12.
     */
    public int getBuildingRoomCitizen_id() {
        return buildingRoomCitizen_id;
    }

    /**
     * Takes an int, so once the field is set it cannot be cleared back to null through this
     * setter.
     */
    public void setBuildingRoomCitizen_id(int buildingRoomCitizen_id) {
        this.buildingRoomCitizen_id = buildingRoomCitizen_id;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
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

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getHousingId() {
        return housingId;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public int getBulidingId() {
        return bulidingId;
    }

    public void setBulidingId(int bulidingId) {
        this.bulidingId = bulidingId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealNameBefore() {
        return realNameBefore;
    }

    public void setRealNameBefore(String realNameBefore) {
        this.realNameBefore = realNameBefore;
    }

    /**
     * Returns 0 for a citizen whose sex was never set, since the field is a primitive.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHouseholdNumber() {
        return householdNumber;
    }

    public void setHouseholdNumber(String householdNumber) {
        this.householdNumber = householdNumber;
    }

    public String getHouseholder() {
        return householder;
    }

    public void setHouseholder(String householder) {
        this.householder = householder;
    }

    public String getHouseholderRelation() {
        return householderRelation;
    }

    public void setHouseholderRelation(String householderRelation) {
        this.householderRelation = householderRelation;
    }

    public String getHouseholderPhoneNum() {
        return householderPhoneNum;
    }

    public void setHouseholderPhoneNum(String householderPhoneNum) {
        this.householderPhoneNum = householderPhoneNum;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getReligiousBelief() {
        return religiousBelief;
    }

    public void setReligiousBelief(String religiousBelief) {
        this.religiousBelief = religiousBelief;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public String getNowAddress() {
        return nowAddress;
    }

    public void setNowAddress(String nowAddress) {
        this.nowAddress = nowAddress;
    }

    public String getEducaBgroud() {
        return educaBgroud;
    }

    public void setEducaBgroud(String educaBgroud) {
        this.educaBgroud = educaBgroud;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * Unboxes age, so it must follow setAge, and the int return cannot express an unknown age.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Unboxes isImportFocus, so it throws NullPointerException until setIsImportFocus has been
     * called.
     */
    public int getIsImportFocus() {
        return isImportFocus;
    }

    public void setIsImportFocus(int isImportFocus) {
        this.isImportFocus = isImportFocus;
    }

    /**
     * Returns state as an int after unboxing, so read it only after setState.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The same unboxing rule applies: getIs_holder throws NullPointerException until setIs_holder
     * has been called.
     */
    public int getIs_holder() {
        return is_holder;
    }

    public void setIs_holder(int is_holder) {
        this.is_holder = is_holder;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getIn_address() {
        return in_address;
    }

    public void setIn_address(String in_address) {
        this.in_address = in_address;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getOut_address() {
        return out_address;
    }

    public void setOut_address(String out_address) {
        this.out_address = out_address;
    }

    public String getIs_army() {
        return is_army;
    }

    public void setIs_army(String is_army) {
        this.is_army = is_army;
    }

    public String getParty_orga_relations() {
        return party_orga_relations;
    }

    public void setParty_orga_relations(String party_orga_relations) {
        this.party_orga_relations = party_orga_relations;
    }

    public String getIs_retired() {
        return is_retired;
    }

    public void setIs_retired(String is_retired) {
        this.is_retired = is_retired;
    }
}
