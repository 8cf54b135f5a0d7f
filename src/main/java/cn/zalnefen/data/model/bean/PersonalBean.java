/*
 * Describes one attribute row as a name, an optional value and a boolean edit flag, plus either an
 * Integer id or a String job depending on which constructor built it.
 */
package cn.zalnefen.data.model.bean;

public class PersonalBean {
    private boolean isEdittext;
    private String attrName;
    private String value;
    private Integer id;
    private String job;

    public PersonalBean(boolean isEdittext ,String attrName){
     this.isEdittext = isEdittext;
     this.attrName = attrName;
    }
    /**
     * Leaves job null. This overload and the next differ only in the type of the fourth argument,
     * so a call that passes a bare null literal there is ambiguous and will not compile.
     */
    public PersonalBean(boolean isEdittext ,String attrName, String value, Integer id){
        this.isEdittext = isEdittext;
        this.attrName = attrName;
        this.value = value;
        this.id =id;
    }
    /**
     * Leaves id null, so getId returns null for rows built through this constructor.
     */
    public PersonalBean(boolean isEdittext ,String attrName, String value, String job){
        this.isEdittext = isEdittext;
        this.attrName = attrName;
        this.value = value;
        this.job = job;
    }
    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public boolean isEdittext() {
        return isEdittext;
    }

    public void setEdittext(boolean edittext) {
        isEdittext = edittext;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
