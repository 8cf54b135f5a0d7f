/*
 * Holds a date string with a list of ClockinBean relations; setRelations keeps the caller's own
 * list, so later edits to that list show through getRelations.
 */
package cn.zalnefen.data.model.bean;

import java.util.List;

public class ClockinListBean {
    private String date;
    private List<ClockinBean> relations;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ClockinBean> getRelations() {
        return relations;
    }

    public void setRelations(List<ClockinBean> relations) {
        this.relations = relations;
    }
}
