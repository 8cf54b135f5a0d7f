/*
 * Read-only wrapper of one label string that only reflection can fill.
 */
package cn.zalnefen.data.model.bean;

/**
 * A visit label.
 */
public class LabelBean {

    private String label;

    public String getLabel() {
        return label;
    }
}
