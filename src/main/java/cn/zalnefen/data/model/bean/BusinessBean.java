package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A business district (商圈); held by BuildingBean.
 */
public class BusinessBean implements Serializable {

    private int id;
    private String businessDistrictName;

    public int getId() {
        return id;
    }

    public String getBusinessDistrictName() {
        return businessDistrictName;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return businessDistrictName;
    }
}
