package cn.zalnefen.data.model.bean;

import java.io.Serializable;

/**
 * A property management company (物业公司).
 */
public class EstateBean implements Serializable {

    private int id;
    private String companyName;
    private String leaderName;
    private String leaderPhone;
    /** 物业费 */
    private double price;
    /** 等级, a dictionary code */
    private String star;

    public int getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public double getPrice() {
        return price;
    }

    public String getStar() {
        return star;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return companyName;
    }
}
