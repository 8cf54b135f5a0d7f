/*
 * Paged request object with setters only; with no getters, its values can only be read
 * reflectively.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for the buildings of an estate, one page at a time.
 */
public class BuildingListParms {

    private int user_id;
    private int housingId;
    /**
     * An unset buildTitle stays null, while the unset int fields stay 0.
     */
    private String buildTitle;
    private int state;
    /**
     * page and pageSize are stored as given with no range check, so 0 or negative values pass
     * through unchanged.
     */
    private int page;
    private int pageSize;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setHousingId(int housingId) {
        this.housingId = housingId;
    }

    public void setBuildTitle(String buildTitle) {
        this.buildTitle = buildTitle;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
