package cn.zalnefen.data.model.bean;

import java.util.List;

/**
 * One field of a form built at run time (epidemic declaration, village info). inputType picks
 * the row kind, dbFiled is the key the value is sent under, state 1 means the field is in use.
 */
public class SectionBean {

    private int id;
    private String title;
    private int inputType;
    private String inputSection;
    private int state;
    private String dbFiled;
    private List<ItemsBean> items;
    private List<String> texts;

    public SectionBean() {
    }

    public SectionBean(String title, int inputType, int id, String inputSection, int state, String dbFiled) {
        this.title = title;
        this.inputType = inputType;
        this.id = id;
        this.inputSection = inputSection;
        this.state = state;
        this.dbFiled = dbFiled;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getInputType() {
        return inputType;
    }

    public String getInputSection() {
        return inputSection;
    }

    public int getState() {
        return state;
    }

    public String getDbFiled() {
        return dbFiled;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<String> getTexts() {
        return texts;
    }

    /** One choice of a choice field. */
    public static class ItemsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
