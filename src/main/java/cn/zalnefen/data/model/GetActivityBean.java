package cn.zalnefen.data.model;

/**
 * One member's volunteer activity count (志愿服务统计).
 */
public class GetActivityBean {

    private String realName;
    private String community;
    /** shown as text, so kept a String */
    private String total;

    public String getRealName() {
        return realName;
    }

    public String getCommunity() {
        return community;
    }

    public String getTotal() {
        return total;
    }
}
