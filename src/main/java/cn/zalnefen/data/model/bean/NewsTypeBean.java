/*
 * Serializable, read-only tab descriptor that pairs an int id with its display name.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A news tab (article type).
 */
public class NewsTypeBean implements Serializable {

    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
