/*
 * Serializable record of a company to inspect. The row type is its only writable field; every
 * other field has a getter only, so only reflection can fill it.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A company to inspect (打卡/检查); type is set by the list adapters to pick the row layout.
 */
public class ClockinBean implements Serializable {

    private int companyId;
    private String companyName;
    private String companyAddress;
    private String preCheckTime;
    /**
     * checkState and delFlag are plain ints, so an absent value reads 0, the same as an explicit
     * 0.
     */
    private int checkState;
    private int delFlag;
    /**
     * Reads 0 until setType is called, because an int field starts at 0.
     */
    private int type;

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getPreCheckTime() {
        return preCheckTime;
    }

    public int getCheckState() {
        return checkState;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
