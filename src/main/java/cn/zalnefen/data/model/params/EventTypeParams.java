package cn.zalnefen.data.model.params;

/**
 * Request for the event types of one kind.
 */
public class EventTypeParams {

    private int user_id;
    private int event_type;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }
}
