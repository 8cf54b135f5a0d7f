/*
 * Serializable, read-only handling record. It holds the handler's id, name and face image, the
 * handling time, the result and the refuse reason, and the URLs of attached files.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One handling record of an event; held by EventDetailBean.
 */
public class EventFlowsNoteBean implements Serializable {

    /**
     * The class never sorts by handleSort; it only stores the value.
     */
    private int handleSort;
    private int handleUserId;
    private String handleUserName;
    private String faceUrl;
    private String handleTime;
    private String optionResult;
    private String refuseReason;
    /**
     * The getter hands out the stored list itself, so a caller that edits it edits this record; an
     * absent list stays null.
     */
    private List<String> urls;

    public int getHandleSort() {
        return handleSort;
    }

    public int getHandleUserId() {
        return handleUserId;
    }

    public String getHandleUserName() {
        return handleUserName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getOptionResult() {
        return optionResult;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public List<String> getUrls() {
        return urls;
    }
}
