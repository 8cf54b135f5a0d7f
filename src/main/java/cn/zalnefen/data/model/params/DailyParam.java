package cn.zalnefen.data.model.params;

/**
 * One employee line of a daily report. The temperature is kept as the text that was typed.
 */
public class DailyParam {

    private String name;
    private int is_symptom;
    private String temperature;
    private String remark;

    public DailyParam(String name, int is_symptom, String temperature, String remark) {
        this.name = name;
        this.is_symptom = is_symptom;
        this.temperature = temperature;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public int getIs_symptom() {
        return is_symptom;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getRemark() {
        return remark;
    }
}
