/*
 * Mutable bean carrying one handling step on an event. It holds the event, record and flow ids,
 * the result text and attached URLs, the day limits, a finished flag, the target department or
 * handler, an operation code and the acting user. Only eventId and isFinished hold non-null values
 * when unset. The other wrapper fields stay null until set, and each getter returns the field
 * without unboxing.
 */
package cn.zalnefen.data.model.params;

public class EventHandleParams {

    private int eventId;

    /**
     * Left null when absent, so callers can tell a missing record id from 0.
     */
    private Integer recordId;

    private Integer flowId;

    private String optionResult;

    private String recordUrls;

    private Integer handleDays;

    /**
     * Initialised to 0 rather than null, so the getter returns 0 unless a caller explicitly sets
     * another value or null.
     */
    private Integer isFinished = 0;

    private Integer sub_type;//处置事件所属 部门id
    private Integer third_grid_id;//接单部门下三级网格专管员id
    private Integer pick_user_id; //接单人(可选值-用和子事件办理)
    private Integer departId; //处置的部门ID或者转给的部门ID
    private String op_type; // 操作类型代码
    /**
     * The delay is carried as a String, so it is not parsed or checked to be a number here.
     */
    private String delay_days;//延时办理（延时天数）
    /**
     * Held as a String, unlike the int user ids in EventReUserParams and EventsAddParams.
     */
    private String user_id;//管理员

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getFlowId() {
        return flowId;
    }

    public void setFlowId(Integer flowId) {
        this.flowId = flowId;
    }

    public String getOptionResult() {
        return optionResult;
    }

    public void setOptionResult(String optionResult) {
        this.optionResult = optionResult;
    }

    public String getRecordUrls() {
        return recordUrls;
    }

    public void setRecordUrls(String recordUrls) {
        this.recordUrls = recordUrls;
    }

    public Integer getHandleDays() {
        return handleDays;
    }

    public void setHandleDays(Integer handleDays) {
        this.handleDays = handleDays;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    public Integer getDepartId() {
        return departId;
    }

    public void setDepartId(Integer departId) {
        this.departId = departId;
    }

    public Integer getSub_type() {
        return sub_type;
    }

    public void setSub_type(Integer sub_type) {
        this.sub_type = sub_type;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getDelay_days() {
        return delay_days;
    }

    public void setDelay_days(String delay_days) {
        this.delay_days = delay_days;
    }

    public Integer getThird_grid_id() {
        return third_grid_id;
    }

    public void setThird_grid_id(Integer third_grid_id) {
        this.third_grid_id = third_grid_id;
    }

    public Integer getPick_user_id() {
        return pick_user_id;
    }

    public void setPick_user_id(Integer pick_user_id) {
        this.pick_user_id = pick_user_id;
    }
}
