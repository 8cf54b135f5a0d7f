package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * One floor of a building; held by BuildingRoomBean, which travels in intents.
 */
public class BuildingFloorBean implements Serializable {

    private int id;
    private String floorName;

    public int getId() {
        return id;
    }

    public String getFloorName() {
        return floorName;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return floorName;
    }
}
