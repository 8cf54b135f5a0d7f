package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A point of interest; held by BuildingBean, no field of it is read.
 */
public class PoiBean implements Serializable {
}
