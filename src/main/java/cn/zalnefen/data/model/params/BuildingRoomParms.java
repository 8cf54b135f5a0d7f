/*
 * Holds the filters for one page of rooms: the unit in a building, an optional room name and
 * paging. Each setter stores its value as given, with no checks.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the rooms of a unit in a building.
 */
public class BuildingRoomParms {

    private int user_id;
    private int buildId;
    private int unit_id;
    /**
     * Stays null until setRoomName is called, while an int field left unset reads 0.
     */
    private String roomName;
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
