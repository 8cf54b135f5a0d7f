/*
 * Names one event by events_id for the given user; both ints default to 0.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for one event.
 */
public class EventDetailParams {

    private int user_id;
    private int events_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setEvents_id(int events_id) {
        this.events_id = events_id;
    }
}
