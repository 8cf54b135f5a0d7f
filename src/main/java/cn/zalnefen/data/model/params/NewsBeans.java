/*
 * Mutable holder for one news or notice entry: numeric ids and type codes, a title, link strings,
 * a creation time kept as text, preview text, and two lists whose element types are nested classes
 * of NewsBean. Each setter stores its argument and each getter returns it, with no checks or
 * conversions. Primitive int fields start at 0 and String and List fields start as null until set.
 */
package cn.zalnefen.data.model.params;

import cn.zalnefen.data.model.bean.NewsBean;

import java.util.List;

public class NewsBeans {

    /**
     * All int fields here read as 0 when unset, so an unset id, state or type code looks the same
     * as a real zero.
     */
    private int id;
    private int gridId;
    private int newsOrNotice;
    private int userId;
    private int articleType;
    private String articleTitle;
    private String outLinkUrl;
    /**
     * Held as text; nothing here parses it into a date.
     */
    private String createTime;
    private int state;
    private int serviceTypeId;
    private String serviceTypeChildId;
    private String previewContent;
    private int panelType;
    private int unitOrCommunity;
    private String linkUrl;
    /**
     * Element types come from NewsBean's nested ContentsBean and ImgUrlBean, so NewsBeans depends
     * on NewsBean.
     */
    private List<NewsBean.ContentsBean> contents;
    private List<NewsBean.ImgUrlBean> previewImgs;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getGridId() {
        return gridId;
    }

    public void setNewsOrNotice(int newsOrNotice) {
        this.newsOrNotice = newsOrNotice;
    }

    public int getNewsOrNotice() {
        return newsOrNotice;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setOutLinkUrl(String outLinkUrl) {
        this.outLinkUrl = outLinkUrl;
    }

    public String getOutLinkUrl() {
        return outLinkUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returned exactly as stored, in whatever format the setter received.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeChildId(String serviceTypeChildId) {
        this.serviceTypeChildId = serviceTypeChildId;
    }

    public String getServiceTypeChildId() {
        return serviceTypeChildId;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public int getPanelType() {
        return panelType;
    }

    public void setUnitOrCommunity(int unitOrCommunity) {
        this.unitOrCommunity = unitOrCommunity;
    }

    public int getUnitOrCommunity() {
        return unitOrCommunity;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are visible through getContents.
     */
    public void setContents(List<NewsBean.ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * Returns the stored reference, null if never set, so callers that iterate it must check for
     * null first.
     */
    public List<NewsBean.ContentsBean> getContents() {
        return contents;
    }

    /**
     * Keeps the given list reference as is; the list is not copied.
     */
    public void setPreviewImgs(List<NewsBean.ImgUrlBean> previewImgs) {
        this.previewImgs = previewImgs;
    }

    /**
     * Null until setPreviewImgs runs; otherwise the same list object that was passed in.
     */
    public List<NewsBean.ImgUrlBean> getPreviewImgs() {
        return previewImgs;
    }


}
