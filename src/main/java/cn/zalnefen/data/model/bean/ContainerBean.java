/*
 * Mutable pair of lists with no copying: the setters store the caller's own list objects and the
 * getters hand the same objects back, so a change made through either side shows on the other.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the unit and community lists so they can travel in one intent extra.
 */
public class ContainerBean implements Serializable {

    /**
     * Serializing the container also serializes both lists and every element, so writing it
     * succeeds only if those elements are Serializable; a null list is written as null.
     */
    private List<UnitmanageBean> unitmanageBeanList;
    private List<CommunityBean> communityBeanList;

    public List<UnitmanageBean> getUnitmanageBeanList() {
        return unitmanageBeanList;
    }

    public void setUnitmanageBeanList(List<UnitmanageBean> unitmanageBeanList) {
        this.unitmanageBeanList = unitmanageBeanList;
    }

    public List<CommunityBean> getCommunityBeanList() {
        return communityBeanList;
    }

    public void setCommunityBeanList(List<CommunityBean> communityBeanList) {
        this.communityBeanList = communityBeanList;
    }
}
