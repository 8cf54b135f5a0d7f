package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One article of a news list; handed to the detail screen as an intent extra. panelType picks
 * the row layout.
 */
public class NewsBean implements Serializable {

    private String articleTitle;
    private String previewContent;
    private String createTime;
    private String linkUrl;
    private int panelType;
    private List<ImgUrlBean> previewImgs;

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPanelType() {
        return panelType;
    }

    public List<ImgUrlBean> getPreviewImgs() {
        return previewImgs;
    }

    /** One preview image. */
    public static class ImgUrlBean implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /** One content block of an article; no field of it is read. */
    public static class ContentsBean implements Serializable {
    }
}
