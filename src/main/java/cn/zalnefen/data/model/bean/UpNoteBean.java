/*
 * Serializable, read-only report record. It holds ids, text, time, image URLs, the handling result
 * and the appraisal, all without setters.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One report a company sent (上报记录).
 */
public class UpNoteBean implements Serializable {

    private int id;
    private int eventTypeId;
    private String title;
    private String content;
    private String createTime;
    /**
     * The stored list is returned itself, not a copy, and stays null when absent.
     */
    private List<String> imgUrls;
    /** 处理结果 */
    private String opResult;
    /**
     * A plain string that stays null until the reply carries an appraisal.
     */
    private String appraiseContent;

    public int getId() {
        return id;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getOpResult() {
        return opResult;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }
}
