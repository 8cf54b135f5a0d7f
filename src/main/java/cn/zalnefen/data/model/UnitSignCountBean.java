/*
 * Pairs a member's name with a sign-in count; total reads 0 when the reply omits it.
 */
package cn.zalnefen.data.model;

/**
 * One member's sign-in count.
 */
public class UnitSignCountBean {

    private String realName;
    private int total;

    public String getRealName() {
        return realName;
    }

    public int getTotal() {
        return total;
    }
}
