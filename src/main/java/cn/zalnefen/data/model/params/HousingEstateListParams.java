/*
 * Holds an estate search in which every field, paging included, is a String, so numbers are passed
 * as text, for example setPage("1"), and unset fields are null rather than 0.
 */
package cn.zalnefen.data.model.params;

/**
 * Request for estates (all, by grid or by street), optionally by name.
 */
public class HousingEstateListParams {

    private String user_id;
    /**
     * grid_id and street_id are separate Strings, and either stays null when the search is not
     * narrowed by it.
     */
    private String grid_id;
    private String street_id;
    private String housingName;
    private String page;
    private String pageSize;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setGrid_id(String grid_id) {
        this.grid_id = grid_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public void setHousingName(String housingName) {
        this.housingName = housingName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
