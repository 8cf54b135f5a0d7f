/*
 * Gathers the home screen's five sections into one object, each behind its own getter and
 * independent of the others. The nested static classes mirror each section's shape: lists for the
 * banner, buttons, headlines and notices, and one weather block whose values sit a level deeper
 * under data. No field has a setter, and any absent section reads null.
 */
package cn.zalnefen.data.model.bean;

import java.util.List;

/**
 * The home page in one reply: banner (lunbo), weather (tianqi), service buttons (bianminanniu),
 * headlines (toutiao) and notices (gonggao).
 */
public class HomePageBean {

    /**
     * Each list getter returns the stored list rather than a copy, so a caller that edits it edits
     * this object.
     */
    private List<LunboBean> lunbo;
    private TianqiBean tianqi;
    private List<BianminanniuBean> bianminanniu;
    private List<ToutiaoBean> toutiao;
    private List<GonggaoBean> gonggao;

    public List<LunboBean> getLunbo() {
        return lunbo;
    }

    public TianqiBean getTianqi() {
        return tianqi;
    }

    public List<BianminanniuBean> getBianminanniu() {
        return bianminanniu;
    }

    public List<ToutiaoBean> getToutiao() {
        return toutiao;
    }

    public List<GonggaoBean> getGonggao() {
        return gonggao;
    }

    /** One banner image with the page it opens. */
    public static class LunboBean {
        /**
         * Both URLs are kept as received strings; nothing here checks their form or whether they
         * are empty.
         */
        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    /** Weather block; only its data part is read. */
    public static class TianqiBean {
        /**
         * data is null when the weather block arrives without it, so getData needs a null check
         * before its fields are read.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * All four weather values are strings, so numeric readings come as text and must be
             * parsed before any arithmetic.
             */
            private String wendu;
            private String tx;
            private String quality;
            private String pm25;

            public String getWendu() {
                return wendu;
            }

            public String getTx() {
                return tx;
            }

            public String getQuality() {
                return quality;
            }

            public String getPm25() {
                return pm25;
            }
        }
    }

    /** One convenience-service button: a service category (id, name, icon). */
    public static class BianminanniuBean {
        /**
         * id is a plain int and reads 0 when absent, the same as an explicit 0.
         */
        private int id;
        private String typeName;
        private String imgUrl;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /** One headline: the article and the page it opens. */
    public static class ToutiaoBean {
        private String linkUrl;
        private ArticleBeanX article;

        public String getLinkUrl() {
            return linkUrl;
        }

        public ArticleBeanX getArticle() {
            return article;
        }

        /**
         * Unlike GonggaoBean.ArticleBean, which holds only a title, this article also carries
         * preview text, a time and images.
         */
        public static class ArticleBeanX {
            private String articleTitle;
            private String previewContent;
            private String createTime;
            /**
             * Reuses NewsBean.ImgUrlBean, so a change to that class also changes headline
             * previews.
             */
            private List<NewsBean.ImgUrlBean> previewImgs;

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getPreviewContent() {
                return previewContent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<NewsBean.ImgUrlBean> getPreviewImgs() {
                return previewImgs;
            }
        }
    }

    /** One notice: its article title runs in the marquee, linkUrl opens on click. */
    public static class GonggaoBean {
        private String linkUrl;
        private ArticleBean article;

        public String getLinkUrl() {
            return linkUrl;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean {
            private String articleTitle;

            public String getArticleTitle() {
                return articleTitle;
            }
        }
    }

    /** One advertising banner. */
    public static class GuanggaoBean {
        private String linkUrl;

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
