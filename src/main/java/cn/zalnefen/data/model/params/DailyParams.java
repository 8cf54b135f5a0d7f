package cn.zalnefen.data.model.params;

import java.util.ArrayList;
import java.util.List;

/**
 * A company's daily employee report. employee_info starts empty and the screen adds to it.
 */
public class DailyParams {

    private int user_id;
    private int company_id;
    private List<DailyParam> employee_info = new ArrayList<>();

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public List<DailyParam> getEmployee_info() {
        return employee_info;
    }
}
