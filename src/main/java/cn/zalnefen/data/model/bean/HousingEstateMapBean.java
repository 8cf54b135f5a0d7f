package cn.zalnefen.data.model.bean;

import java.util.List;

/**
 * The estates and buildings around a map point.
 */
public class HousingEstateMapBean {

    private List<HousingEstateBean> housings;
    private List<BuildingBean> buildings;

    public List<HousingEstateBean> getHousings() {
        return housings;
    }

    public List<BuildingBean> getBuildings() {
        return buildings;
    }
}
