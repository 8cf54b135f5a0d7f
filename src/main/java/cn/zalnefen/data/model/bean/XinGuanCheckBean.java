/*
 * Read-only record holding name, idNo, dengjiTime and checkResult, all as strings with no parsing
 * or validation.
 */
package cn.zalnefen.data.model.bean;

/**
 * One epidemic check result of a person.
 */
public class XinGuanCheckBean {

    private String name;
    private String idNo;
    private String dengjiTime;
    /**
     * checkResult is free text, so any comparison against expected results is string-based.
     */
    private String checkResult;

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getDengjiTime() {
        return dengjiTime;
    }

    public String getCheckResult() {
        return checkResult;
    }
}
