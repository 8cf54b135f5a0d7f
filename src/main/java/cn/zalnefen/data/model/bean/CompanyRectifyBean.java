/*
 * Read-only rectification notice that keeps its text and time as unparsed strings.
 */
package cn.zalnefen.data.model.bean;

/**
 * One rectification notice of a company.
 */
public class CompanyRectifyBean {

    private int id;
    private String rectifyContent;
    /**
     * state is an int, so an absent value reads 0, the same as a real 0.
     */
    private int state;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getRectifyContent() {
        return rectifyContent;
    }

    public int getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }
}
