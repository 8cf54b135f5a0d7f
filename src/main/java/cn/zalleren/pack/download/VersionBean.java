package cn.zalleren.pack.download;

/**
 * App version record from appVersion/getVersionByType. An empty version means there is no newer build.
 */
public class VersionBean {

    private String version;
    /** 更新说明 */
    private String content;
    /** full URL, or a path under HttpUrl.BASE_IMG_URL */
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
