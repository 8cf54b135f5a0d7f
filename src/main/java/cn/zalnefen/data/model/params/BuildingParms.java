/*
 * Paged request object with setters only, so its values can only be read reflectively.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the units of a building.
 */
public class BuildingParms {

    private int user_id;
    private int building_id;
    /**
     * page and pageSize are stored unchecked; when left unset they stay 0.
     */
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setBuilding_id(int building_id) {
        this.building_id = building_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
