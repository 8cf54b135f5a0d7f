/*
 * Holds the full detail of one event record as plain mutable fields. It has one getter and one
 * setter per field and no logic of its own, so whatever fills it decides every value, whether by
 * calling setters or by setting properties reflectively. Nested beans and lists such as flows,
 * records, duplicates and the grid lists are held by reference. Each setter stores the caller's
 * object as is rather than a copy, so later changes to that object show through the getter.
 * Primitive fields start at 0 and reference fields at null until set, and nothing ties related
 * fields to each other.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so Java derives the stream version from the
 * class shape. Adding, removing or retyping a field makes previously serialized instances fail to
 * load. Serializing an instance also serializes every nested bean and list element it holds, so
 * those types must be serializable too.
 */
public class EventDetailBean implements Serializable{
    /**
     * id and the other int fields default to 0, so a value that was never set cannot be told apart
     * from a real 0.
     */
    private int id ;
    private String eventTypeName ;
    /**
     * real_name, grid_id and grid_title keep snake_case names, and their accessors getReal_name,
     * getGrid_id and getGrid_title follow them, so property-based mapping sees them under those
     * exact names.
     */
    private String real_name ;
    private int userId ;
    private String departmentName ;
    private String eventContent ;
    /**
     * confirm is a String rather than a flag type, so any text is accepted and stored unchanged.
     */
    private String confirm ;
    /**
     * state is a bare int with no range check; the meaning of each number is not defined in this
     * class.
     */
    private int state ;
    /**
     * createTime, deadline and inputTime are unparsed Strings, so their format is whatever the
     * setter received, and no ordering between them is checked here.
     */
    private String createTime ;
    private String appraiseContent ;
    /**
     * appraiseStar accepts any int; no upper or lower limit is enforced here.
     */
    private int appraiseStar ;
    /**
     * grid_id and gridId further down are two independent fields. Setting one leaves the other
     * unchanged, so they can hold different values.
     */
    private int grid_id ;
    private String grid_title ;
    private String streetName ;
    private String housingName ;
    private String deadline ;
    /**
     * longitude and latitude default to 0.0, so an unset location reads as the point 0, 0 rather
     * than as missing.
     */
    private double longitude ;
    private double latitude ;
    private String detailAddress ;
    private String returnUserName ;
    private int eventTypeId ;
    private int districtId ;
    private int departId ;
    private int gridId ;
    /**
     * lastGridId is stored separately from gridId, and nothing links the two.
     */
    private int lastGridId ;
    private int streetId ;
    private int housingId ;
    /**
     * stateOkCount and stateAllCount are set separately and never compared, so 5 out of 3 is
     * accepted. Any ratio computed from them must guard against stateAllCount being 0.
     */
    private int stateOkCount ;
    private int stateAllCount ;
    private int businessDistrictId ;
    /**
     * isPaiFa, isUrgent and the is* fields further down are ints rather than booleans, so any
     * number is stored and an unset flag reads as 0.
     */
    private int isPaiFa ;
    private int isUrgent ;
    private String inputTime ;
    /**
     * imgs holds its entries as Strings. Like every list field here, it is null until set and
     * shared with the caller rather than copied.
     */
    private List<String> imgs ;
    private List<EventFlowsBean> flows ;
    private List<EventFlowsNoteBean> records ;
    private List<UserBean> duplicates ;
    /**
     * companyAddendum and company are single nested objects that stay null until their setters are
     * called.
     */
    private CompanyAddendum companyAddendum ;
    private ReturnWorkBean company ;
    private List<DictionaryBean> opTypes;

    private int isSuper ;
    private int isFirst ;
    private int isReset ;
    private int isPassDepart ;
    private int isSelfHandle ;

    /**
     * delayDays holds Strings, so each entry stays text and is not converted to a number here.
     */
    private List<String> delayDays;


    /**
     * The work order, contact and opinion fields are plain Strings with no validation; phone keeps
     * its exact characters, including any leading zeros.
     */
    private String workOrder;
    private String workType;
    private String contactMan;
    private String phone;
    private String opinion ;

    /**
     * examineStateTxt is kept independently of the numeric state field; nothing here derives one
     * from the other.
     */
    private String examineStateTxt ;

    /**
     * grid and thirdGrid are lists kept independently of the gridId and grid_id fields, so the
     * list contents and the ids can disagree.
     */
    private List<GridBean> grid ;

    /**
     * dutyGridTitle is independent of grid_title; setting one does not affect the other.
     */
    private String dutyGridTitle ;

    private List<GridBean> thirdGrid ;

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public int getIsSelfHandle() {
        return isSelfHandle;
    }

    public void setIsSelfHandle(int isSelfHandle) {
        this.isSelfHandle = isSelfHandle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public int getAppraiseStar() {
        return appraiseStar;
    }

    public void setAppraiseStar(int appraiseStar) {
        this.appraiseStar = appraiseStar;
    }

    public int getGrid_id() {
        return grid_id;
    }

    public void setGrid_id(int grid_id) {
        this.grid_id = grid_id;
    }

    public String getGrid_title() {
        return grid_title;
    }

    public void setGrid_title(String grid_title) {
        this.grid_title = grid_title;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getHousingName() {
        return housingName;
    }

    public void setHousingName(String housingName) {
        this.housingName = housingName;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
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

    public String getReturnUserName() {
        return returnUserName;
    }

    public void setReturnUserName(String returnUserName) {
        this.returnUserName = returnUserName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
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

    public int getIsSuper() {
        return isSuper;
    }

    public void setIsSuper(int isSuper) {
        this.isSuper = isSuper;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getIsReset() {
        return isReset;
    }

    public void setIsReset(int isReset) {
        this.isReset = isReset;
    }

    public int getIsPassDepart() {
        return isPassDepart;
    }

    public void setIsPassDepart(int isPassDepart) {
        this.isPassDepart = isPassDepart;
    }

    public int getStateOkCount() {
        return stateOkCount;
    }

    public void setStateOkCount(int stateOkCount) {
        this.stateOkCount = stateOkCount;
    }

    public int getStateAllCount() {
        return stateAllCount;
    }

    public void setStateAllCount(int stateAllCount) {
        this.stateAllCount = stateAllCount;
    }

    public int getIsPaiFa() {
        return isPaiFa;
    }

    public void setIsPaiFa(int isPaiFa) {
        this.isPaiFa = isPaiFa;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this bean's contents.
     */
    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Stores the given reference directly; passing null clears the images, and getImgs then
     * returns null.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * Flow entries come back in the order of the list that was set; nothing here sorts them by the
     * sort field of EventFlowsBean.
     */
    public List<EventFlowsBean> getFlows() {
        return flows;
    }

    public void setFlows(List<EventFlowsBean> flows) {
        this.flows = flows;
    }

    public List<EventFlowsNoteBean> getRecords() {
        return records;
    }

    public void setRecords(List<EventFlowsNoteBean> records) {
        this.records = records;
    }

    public List<UserBean> getDuplicates() {
        return duplicates;
    }

    /**
     * The duplicates list is stored by reference, so the same list object can be shared by several
     * beans.
     */
    public void setDuplicates(List<UserBean> duplicates) {
        this.duplicates = duplicates;
    }

    public CompanyAddendum getCompanyAddendum() {
        return companyAddendum;
    }

    public void setCompanyAddendum(CompanyAddendum companyAddendum) {
        this.companyAddendum = companyAddendum;
    }

    public ReturnWorkBean getCompany() {
        return company;
    }

    public void setCompany(ReturnWorkBean company) {
        this.company = company;
    }

    public List<DictionaryBean> getOpTypes() {
        return opTypes;
    }

    public void setOpTypes(List<DictionaryBean> opTypes) {
        this.opTypes = opTypes;
    }

    public List<String> getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(List<String> delayDays) {
        this.delayDays = delayDays;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getExamineStateTxt() {
        return examineStateTxt;
    }

    public void setExamineStateTxt(String examineStateTxt) {
        this.examineStateTxt = examineStateTxt;
    }

    public List<GridBean> getGrid() {
        return grid;
    }

    public void setGrid(List<GridBean> grid) {
        this.grid = grid;
    }

    public String getDutyGridTitle() {
        return dutyGridTitle;
    }

    public void setDutyGridTitle(String dutyGridTitle) {
        this.dutyGridTitle = dutyGridTitle;
    }

    public List<GridBean> getThirdGrid() {
        return thirdGrid;
    }

    public void setThirdGrid(List<GridBean> thirdGrid) {
        this.thirdGrid = thirdGrid;
    }
}
