package cn.zalnefen.data.model.bean;

/**
 * One item of a company inspection check list. clicked stays null until the inspector answers.
 */
public class CheckSectionBean {

    private int id;
    private String checkSection;
    /** 选中的值 (1/0), null while unanswered */
    private Integer clicked;
    /** the answer that counts as a problem */
    private int exceptionValue;
    private int isHasImg;
    private int updateImgFlag;
    private int rectifyType;
    private String imgUrl;
    /** photo after rectification */
    private String afterImgUrl;

    public int getId() {
        return id;
    }

    public String getCheckSection() {
        return checkSection;
    }

    public Integer getClicked() {
        return clicked;
    }

    public void setClicked(Integer clicked) {
        this.clicked = clicked;
    }

    public int getExceptionValue() {
        return exceptionValue;
    }

    public int getIsHasImg() {
        return isHasImg;
    }

    public int getUpdateImgFlag() {
        return updateImgFlag;
    }

    public int getRectifyType() {
        return rectifyType;
    }

    public void setRectifyType(int rectifyType) {
        this.rectifyType = rectifyType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAfterImgUrl() {
        return afterImgUrl;
    }

    public void setAfterImgUrl(String afterImgUrl) {
        this.afterImgUrl = afterImgUrl;
    }
}
