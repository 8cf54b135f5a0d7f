/*
 * Serializable, read-only log entry with its text, type name, address and time as strings, plus
 * image URLs.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One work log entry.
 */
public class WorkLogBean implements Serializable {

    private String content;
    private String logTypeName;
    private String address;
    private String createTime;
    /**
     * The stored list is returned itself and is null when absent.
     */
    private List<String> imgs;

    public String getContent() {
        return content;
    }

    public String getLogTypeName() {
        return logTypeName;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
