/*
 * Read-only declaration record with a name, identity number and creation time as strings, and a
 * count that reads 0 when absent.
 */
package cn.zalnefen.data.model.bean;

/**
 * One epidemic declaration record.
 */
public class SectionRecodeBean {

    private String name;
    private String idNo;
    private String createTime;
    /** 未做核酸次数 */
    private int unHsCount;

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUnHsCount() {
        return unHsCount;
    }
}
