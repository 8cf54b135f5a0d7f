/*
 * Names one company report by event_id for the given user; both ints default to 0.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for one company report.
 */
public class UPDetailParams {

    private int user_id;
    private int event_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}
