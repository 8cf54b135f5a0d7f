/*
 * Mutable data holder for one registration record: every field is private and reached through a
 * matching getter and setter that store and return the value unchanged, with no validation,
 * defaults or derived values. Only the implicit no-argument constructor exists, so every field
 * starts null until set. Numeric ids such as appUserId, housingId, id, workUnitId and
 * liveHousingId are boxed Integer, while communityId, unitTeamId, teamId and teamType are String,
 * so callers must pass the matching type.
 */
package cn.zalnefen.data.model.params;

public class PartymemberParams {
    //1 10报到后注册（报到后就可以上传注册功能）
    private Integer appUserId;
    private String communityId;
    //1 6台账所属网络
    private String gridBelong;
    //7登记所住房屋名称
    private String housing;
    //登记所住房屋id
    private Integer housingId;
    //2 3台账编号
    private Integer id;
    //13简历
    private String job;
    //14其它特长
    private String otherSpecialty;
    //2 1台账电话
    private String phoneNum;
    //15作用发挥
    private String promise;
    //2 2台账姓名
    private String realName;
    //12特长
    private String specialty;
    //1 1一单位id
    private Integer workUnitId;
    //1 3一单位名称、单位类型id
    private String unitTeamId;
    //1 4一单位名称、单位类型名称
    private String unitTeamName;

    /**
     * teamType and teamTypeName are stored independently; nothing here keeps them consistent, so
     * code that changes one should set the other too.
     */
    private String teamType;
    private String teamTypeName;

    /**
     * A String id separate from unitTeamId; the two are set and read independently.
     */
    private String teamId;

    //8登记所住房屋地址
    private String liveHousingAddress;

    //隶属关系id
    private Integer liveHousingId;
    /**
     * Paired with liveHousingId the same way housing is paired with housingId; neither pair is
     * kept in sync here.
     */
    private String liveHousing;

    public String getLiveHousingAddress() {
        return liveHousingAddress;
    }

    public void setLiveHousingAddress(String liveHousingAddress) {
        this.liveHousingAddress = liveHousingAddress;
    }

    /**
     * Returns null until set; assigning the result to an int auto-unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getLiveHousingId() {
        return liveHousingId;
    }

    public void setLiveHousingId(Integer liveHousingId) {
        this.liveHousingId = liveHousingId;
    }

    public String getLiveHousing() {
        return liveHousing;
    }

    public void setLiveHousing(String liveHousing) {
        this.liveHousing = liveHousing;
    }

    public String getPromise() {
        return promise;
    }

    public void setPromise(String promise) {
        this.promise = promise;
    }

    public Integer getHousingId() {
        return housingId;
    }

    public void setHousingId(Integer housingId) {
        this.housingId = housingId;
    }

    public String getOtherSpecialty() {
        return otherSpecialty;
    }

    public void setOtherSpecialty(String otherSpecialty) {
        this.otherSpecialty = otherSpecialty;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public String getTeamTypeName() {
        return teamTypeName;
    }

    public void setTeamTypeName(String teamTypeName) {
        this.teamTypeName = teamTypeName;
    }

    /**
     * Same null rule as the other Integer getters: unset means null, not 0.
     */
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }
    public Integer getAppUserId() {
        return appUserId;
    }
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
    public String getCommunityId() {
        return communityId;
    }
    public void setGridBelong(String gridBelong) {
        this.gridBelong = gridBelong;
    }
    public String getGridBelong() {
        return gridBelong;
    }
    public void setHousing(String housing) {
        this.housing = housing;
    }
    public String getHousing() {
        return housing;
    }
    /**
     * The phone number is kept as given; no format or length check happens here.
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public String getPhoneNum() {
        return phoneNum;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getRealName() {
        return realName;
    }
    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }
    public String getSpecialty() {
        return specialty;
    }
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
    public String getTeamId() {
        return teamId;
    }
    public String getUnitTeamId() {
        return unitTeamId;
    }
    /**
     * Setters accept null and simply overwrite the previous value, so clearing a field means
     * passing null.
     */
    public void setUnitTeamId(String unitTeamId) {
        this.unitTeamId = unitTeamId;
    }
    public String getUnitTeamName() {
        return unitTeamName;
    }
    public void setUnitTeamName(String unitTeamName) {
        this.unitTeamName = unitTeamName;
    }
    public void setWorkUnitId(Integer workUnitId) {
        this.workUnitId = workUnitId;
    }
    public Integer getWorkUnitId() {
        return workUnitId;
    }

}
