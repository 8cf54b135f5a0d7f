package cn.zalnefen.data.model.params;

/**
 * Request for the residents (or the holder) of a room.
 */
public class BulidingRoomCitizenListParams {

    private int user_id;
    private int room_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
