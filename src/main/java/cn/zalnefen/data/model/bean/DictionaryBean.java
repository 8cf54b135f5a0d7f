package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * One dictionary entry (code bianma, text name); selected is only client-side state.
 */
public class DictionaryBean implements Serializable {

    private String name;
    private String bianma;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBianma() {
        return bianma;
    }

    public void setBianma(String bianma) {
        this.bianma = bianma;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return name;
    }
}
