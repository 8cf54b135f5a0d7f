package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A department events can be handed over to.
 */
public class DepartmentBean implements Serializable {

    private Integer departmentId;
    private String departmentName;

    public Integer getDepartmentId() {
        return departmentId;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return departmentName;
    }
}
