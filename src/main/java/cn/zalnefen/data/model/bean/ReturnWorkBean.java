/*
 * Serializable, read-only company record. It keeps licence, credit code, the corporation's contact
 * and identity data, and the employee count as strings, plus a list of image URLs.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The company of a return-to-work (复工) report; held by EventDetailBean.
 */
public class ReturnWorkBean implements Serializable {

    private int id;
    private String companyName;
    private String companyType;
    private String businessLicence;
    private String creditCode;
    private String corporationName;
    private String corporationPhone;
    /**
     * Identity number and phone stay strings, which keeps any leading zeros that a numeric type
     * would drop.
     */
    private String corporationIdNo;
    /**
     * The employee count is a string, not a number, so it must be parsed before any comparison or
     * sum.
     */
    private String employeeCount;
    /**
     * The stored list is handed out itself and stays null when absent.
     */
    private List<String> imgs;

    public int getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public String getCorporationPhone() {
        return corporationPhone;
    }

    public String getCorporationIdNo() {
        return corporationIdNo;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        // Returns null when companyName is absent.
        return companyName;
    }
}
