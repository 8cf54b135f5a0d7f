/*
 * Mutable bean for moving an event in a given flow from one user to another. All four ids are
 * primitive ints that read 0 when not supplied.
 */
package cn.zalnefen.data.model.params;

public class EventReUserParams {
    private int user_id; //原
    private int events_id;
    private int user_id_tem; //新
    /**
     * Defaults to 0 when not supplied, like the other ids in this bean.
     */
    private int flow_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getEvents_id() {
        return events_id;
    }

    public void setEvents_id(int events_id) {
        this.events_id = events_id;
    }

    public int getUser_id_tem() {
        return user_id_tem;
    }

    public void setUser_id_tem(int user_id_tem) {
        this.user_id_tem = user_id_tem;
    }

    public int getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(int flow_id) {
        this.flow_id = flow_id;
    }
}
