/*
 * Read-only inbox message that keeps its title, body and creation time as plain strings; with no
 * setters, only reflection can fill it.
 */
package cn.zalnefen.data.model.bean;

/**
 * One message of the user's inbox.
 */
public class ClientMessageBean {

    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
