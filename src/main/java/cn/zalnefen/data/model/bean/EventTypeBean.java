package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * An event type; travels in intents and bundles.
 */
public class EventTypeBean implements Serializable {

    private int id;
    private String typeName;
    private String typeLogo;
    private int isPaifa;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeLogo() {
        return typeLogo;
    }

    public int getIsPaifa() {
        return isPaifa;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return typeName;
    }
}
