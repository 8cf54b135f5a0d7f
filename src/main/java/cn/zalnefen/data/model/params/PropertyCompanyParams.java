/*
 * Holds the form for one property company: its id, name, leader name and phone, a price and a star
 * rating. Both ids are Strings here, and the setters store each value unchanged.
 */
package cn.zalnefen.data.model.params;

/**
 * A property company to add or update; price stays null (not sent) when not entered.
 */
public class PropertyCompanyParams {

    private String user_id;
    private String propertyCompany_id;
    private String companyName;
    private String leaderName;
    private String leaderPhone;
    /**
     * Boxed Double, so null can stand for no entry, where a plain double would read 0.0.
     */
    private Double price;
    /**
     * The only field with both a getter and a setter, so the stored rating can be read back from
     * the object.
     */
    private String star;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPropertyCompany_id(String propertyCompany_id) {
        this.propertyCompany_id = propertyCompany_id;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
