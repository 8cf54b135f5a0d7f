/*
 * Holds one item's id, an int checkValue, a rectifyType string and two image URL strings, imgUrl
 * and afterImgUrl, read and written through plain accessors.
 */
package cn.zalnefen.data.model.params;

public class ClockinItemParams {

    private int id;
    /**
     * id and checkValue are primitives and read 0 until set, so an unset checkValue cannot be told
     * apart from a real 0.
     */
    private int checkValue;
    private String imgUrl;
    private String rectifyType;
    private String afterImgUrl;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(int checkValue) {
        this.checkValue = checkValue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRectifyType() {
        return rectifyType;
    }

    public void setRectifyType(String rectifyType) {
        this.rectifyType = rectifyType;
    }

    public String getAfterImgUrl() {
        return afterImgUrl;
    }

    public void setAfterImgUrl(String afterImgUrl) {
        this.afterImgUrl = afterImgUrl;
    }
}
