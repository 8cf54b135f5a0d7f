/*
 * Mutable bean carrying one rectification entry for an enterprise: which entry and company, the
 * content, the time of discovery, the status and the creator. Each accessor simply reads or
 * overwrites its field.
 */
package cn.zalnefen.data.model.params;

import java.util.Date;

/**
 * 业态整改实体传参
 */
public class CompanyRectifyParams {
    /**
     * An Integer, so it can stay null when no entry id is given, whereas companyId falls back to
     * 0.
     */
    private Integer companyRectify_id;//业态整改id
    private int companyId;
    private String rectifyContent;//整改内容
    private Date rectifyTime;//发现时间
    private String state;//整改状态

    /**
     * Kept as a String here, although other parameter beans in this package hold user_id as an
     * int.
     */
    private String user_id;//创建人id

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Integer getCompanyRectify_id() {
        return companyRectify_id;
    }

    public void setCompanyRectify_id(Integer companyRectify_id) {
        this.companyRectify_id = companyRectify_id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getRectifyContent() {
        return rectifyContent;
    }

    public void setRectifyContent(String rectifyContent) {
        this.rectifyContent = rectifyContent;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so changes the caller makes to it
     * also change this bean.
     */
    public Date getRectifyTime() {
        return rectifyTime;
    }

    public void setRectifyTime(Date rectifyTime) {
        this.rectifyTime = rectifyTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
