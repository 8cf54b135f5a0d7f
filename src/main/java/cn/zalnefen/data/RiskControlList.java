/*
 * Plain data holder for one risk entry with three independent string properties: category,
 * description and control measures. They are read and written through getters and setters with no
 * checks, so any of them may be null.
 */
package cn.zalnefen.data;

public class RiskControlList {

    private String riskDescription;
    private String controlMeasures;

    public String getRiskCategory() {
        return riskCategory;
    }

    public void setRiskCategory(String riskCategory) {
        this.riskCategory = riskCategory;
    }

    private String riskCategory;
    public void setRiskDescription(String riskDescription) {
        this.riskDescription = riskDescription;
    }

    public String getRiskDescription() {
        return this.riskDescription;
    }

    public void setControlMeasures(String controlMeasures) {
        this.controlMeasures = controlMeasures;
    }

    public String getControlMeasures() {
        return this.controlMeasures;
    }

}
