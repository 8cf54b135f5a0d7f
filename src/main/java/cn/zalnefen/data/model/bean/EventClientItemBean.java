/*
 * Read-only row of the reporter's event list. Ids and flags are ints, and content, address and
 * time are unparsed strings; every field has a getter only.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * One event in the reporter's own event list.
 */
public class EventClientItemBean implements Serializable {

    private int id;
    private int eventTypeId;
    private String eventContent;
    private String detailAddress;
    private String createTime;
    /**
     * state is an int, so an absent value reads 0 rather than null.
     */
    private int state;
    /**
     * isPaiFa and isReset are plain ints, so an absent value reads 0 and cannot be told apart from
     * an explicit 0.
     */
    private int isPaiFa;
    private int isReset;

    public int getId() {
        return id;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventContent() {
        return eventContent;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public int getIsPaiFa() {
        return isPaiFa;
    }

    public int getIsReset() {
        return isReset;
    }
}
