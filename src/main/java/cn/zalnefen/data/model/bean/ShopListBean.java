/*
 * Read-only shop row with name, logo, phone and a float star rating.
 */
package cn.zalnefen.data.model.bean;

/**
 * One shop of a service type.
 */
public class ShopListBean {

    private String shopName;
    private String shopLogo;
    private String telphone;
    /**
     * A float reads 0.0 when absent, so a missing rating looks the same as a real zero.
     */
    private float serviceStar;

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getTelphone() {
        return telphone;
    }

    public float getServiceStar() {
        return serviceStar;
    }
}
