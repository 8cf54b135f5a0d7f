/*
 * Groups RiskControlList rows under one category name. Both fields are set only by
 * deserialization.
 */
package cn.zalnefen.data.model;

import cn.zalnefen.data.RiskControlList;

import java.util.List;

/**
 * One risk category with its risk/measure rows.
 */
public class RiskBean {

    private String riskCategory;
    private List<RiskControlList> riskControlList;

    public String getRiskCategory() {
        return riskCategory;
    }

    /**
     * Null when the reply omits the list.
     */
    public List<RiskControlList> getRiskControlList() {
        return riskControlList;
    }
}
