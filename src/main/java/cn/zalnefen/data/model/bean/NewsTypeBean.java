package cn.zalnefen.data.model.bean;

/**
 * A news tab (article type).
 */
public class NewsTypeBean {

    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
