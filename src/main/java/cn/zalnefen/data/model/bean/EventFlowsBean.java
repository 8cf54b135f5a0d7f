/*
 * Holds one step of an event's flow: a sort position, a last-flow marker, department and grid
 * titles, and a nested list of sub-flow entries, all through plain getters and setters.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

public class EventFlowsBean implements Serializable {

    /**
     * sort is only stored; ordering a list of these beans by it is left to the caller.
     */
    private int sort ;

    /**
     * isLastFlow is an int rather than a boolean, so any number is accepted and an unset value
     * reads as 0.
     */
    private int isLastFlow ;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsLastFlow() {
        return isLastFlow;
    }

    public void setIsLastFlow(int isLastFlow) {
        this.isLastFlow = isLastFlow;
    }

    private String departName ;

    private String gridTitle ;

    private String grid2Title ;

    /**
     * The nested flows list stays null until setFlows is called.
     */
    private List<FlowsBean> flows ;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getGridTitle() {
        return gridTitle;
    }

    public void setGridTitle(String gridTitle) {
        this.gridTitle = gridTitle;
    }

    public String getGrid2Title() {
        return grid2Title;
    }

    public void setGrid2Title(String grid2Title) {
        this.grid2Title = grid2Title;
    }

    public List<FlowsBean> getFlows() {
        return flows;
    }

    public void setFlows(List<FlowsBean> flows) {
        this.flows = flows;
    }
}
