/*
 * Holds one entry of a sectioned list. The SectionEntity parent keeps the header flag and header
 * text. This subclass adds a title, an int image value, a Class object and an optional Integer
 * type, all read and replaced through plain getters and setters.
 */
package cn.zalnefen.data.model.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MoreTypeBean extends SectionEntity {
    String title;
    int img;
    public Class intent;
    /**
     * Stays null when the five-argument constructor is used, so getType can return null for those
     * entries.
     */
    Integer type;


    public MoreTypeBean(boolean isHeader, String header,String title,int img,Class intent) {
        super(isHeader, header);
        this.title=title;
        this.img=img;
        this.intent=intent;

    }
    public MoreTypeBean(boolean isHeader, String header,String title,int img,Class intent,int type) {
        super(isHeader, header);
        this.title=title;
        this.img=img;
        this.intent=intent;
        this.type=type;

    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }


    public Class getIntent() {
        return intent;
    }

    public void setIntent(Class intent) {
        this.intent = intent;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

}
