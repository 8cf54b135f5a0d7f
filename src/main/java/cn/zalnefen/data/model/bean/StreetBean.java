package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A street (街道).
 */
public class StreetBean implements Serializable {

    private int id;
    private String streetName;

    public int getId() {
        return id;
    }

    public String getStreetName() {
        return streetName;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return streetName;
    }
}
