/*
 * Mutable bean holding a third-level grid id and a first-level grid id, both as Strings.
 */
package cn.zalnefen.data.model.params;

public class GridMangerParms {
    /**
     * Both ids are Strings, so they are not parsed or range-checked here.
     */
    private String grid_id;//三级网格id
    private String last_grid_id;//一级网格id

    public String getGrid_id() {
        return grid_id;
    }

    public void setGrid_id(String grid_id) {
        this.grid_id = grid_id;
    }

    public String getLast_grid_id() {
        return last_grid_id;
    }

    public void setLast_grid_id(String last_grid_id) {
        this.last_grid_id = last_grid_id;
    }
}
