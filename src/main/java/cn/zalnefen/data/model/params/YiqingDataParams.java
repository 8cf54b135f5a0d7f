/*
 * Holds a section_id and section_value string pair, filled through the no-argument, id-only or
 * id-and-value constructor or later through the setters.
 */
package cn.zalnefen.data.model.params;

public class YiqingDataParams {
    private String section_id;

    public YiqingDataParams(){}

    public YiqingDataParams(String section_id) {
        this.section_id = section_id;
    }

    public YiqingDataParams(String section_id, String section_value) {
        this.section_id = section_id;
        this.section_value = section_value;
    }

    /**
     * Declared below the constructors but still an ordinary field; it stays null when the
     * no-argument or id-only constructor is used.
     */
    private String section_value;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_value() {
        return section_value;
    }

    public void setSection_value(String section_value) {
        this.section_value = section_value;
    }
}
