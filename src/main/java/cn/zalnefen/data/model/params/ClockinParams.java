/*
 * Gathers one company inspection as flat values: who checked which company, the coordinates and
 * typed address, the result text, a rectify flag, photo links and the check items as one string.
 */
package cn.zalnefen.data.model.params;

/**
 * A company inspection (打卡): where, the result, and the check items as JSON.
 */
public class ClockinParams {

    /**
     * Boxed Integer, unlike the other ids, so it stays null rather than 0 when never set.
     */
    private Integer user_id;
    private int company_id;
    /**
     * Plain doubles with no range check; an unset coordinate reads 0.0.
     */
    private double longitude;
    private double latitude;
    private String detail_address;
    private String check_result;
    /** comma separated URLs */
    private String result_imgs;
    /**
     * Int flag that reads 0 until setIs_rectify runs.
     */
    private int is_rectify;
    /** JSON array of ClockinItemParams */
    private String checkSections;

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public void setResult_imgs(String result_imgs) {
        this.result_imgs = result_imgs;
    }

    public void setIs_rectify(int is_rectify) {
        this.is_rectify = is_rectify;
    }

    public void setCheckSections(String checkSections) {
        this.checkSections = checkSections;
    }
}
