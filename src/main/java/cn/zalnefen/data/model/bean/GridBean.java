package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A grid (网格) with its child grids; id is an int so two ids compare by value.
 */
public class GridBean implements Serializable {

    private int id;
    private String gridTitle;
    private int gridLevel;
    private List<GridBean> grid_childs;

    public int getId() {
        return id;
    }

    public String getGridTitle() {
        return gridTitle;
    }

    public int getGridLevel() {
        return gridLevel;
    }

    public List<GridBean> getGrid_childs() {
        return grid_childs;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return gridTitle;
    }
}
