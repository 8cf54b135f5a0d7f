/*
 * Holds one company's closure report: an is_close flag plus the free text close_info.
 */
package cn.zalnefen.data.model.params;

/**
 * Daily report that a company is closed.
 */
public class DailyCloseParms {

    private int user_id;
    private int company_id;
    /**
     * Int flag that reads 0 until setIs_close runs, while close_info stays null until set.
     */
    private int is_close;
    private String close_info;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public void setClose_info(String close_info) {
        this.close_info = close_info;
    }
}
