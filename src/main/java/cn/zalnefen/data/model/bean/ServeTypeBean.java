/*
 * Read-only service category that holds an int id, a name and a nested list of sub-categories,
 * each with its own id, name, image and link.
 */
package cn.zalnefen.data.model.bean;

import java.util.List;

/**
 * A service category with its sub-categories (second).
 */
public class ServeTypeBean {

    private int id;
    private String typeName;
    /**
     * The getter returns the stored list itself; it is null when the reply has no sub-categories.
     */
    private List<SecondBean> second;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<SecondBean> getSecond() {
        return second;
    }

    /** A sub-category: opens linkUrl when set, otherwise its shop list. */
    public static class SecondBean {
        private int id;
        private String typeName;
        private String imgUrl;
        /**
         * Held as received; this class does not tell null apart from an empty string.
         */
        private String linkUrl;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
