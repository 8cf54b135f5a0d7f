package cn.zalnefen.data.model.bean;

/**
 * A village/company record id of the bqbc user.
 */
public class InfoBean {

    private String id;

    public String getId() {
        return id;
    }
}
