package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A district (区县); held by BuildingBean, no field of it is read.
 */
public class DistrictBean implements Serializable {
}
