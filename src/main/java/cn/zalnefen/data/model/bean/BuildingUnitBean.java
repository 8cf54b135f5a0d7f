package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * One unit (单元) of a building; passed between screens as "selectUnit".
 */
public class BuildingUnitBean implements Serializable {

    private int id;
    private String unitName;
    private int buildId;

    public int getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getBuildId() {
        return buildId;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return unitName;
    }
}
