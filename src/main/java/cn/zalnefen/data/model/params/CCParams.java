/*
 * Carries one company report: the company, an event type, a title, the text and its image links,
 * each copied in by a setter without checks.
 */
package cn.zalnefen.data.model.params;

/**
 * A report a company sends (上报).
 */
public class CCParams {

    private int user_id;
    private int company_id;
    /**
     * An int, so it reads 0 rather than null when setEvent_type_id is never called.
     */
    private int event_type_id;
    private String title;
    private String content;
    /** comma separated URLs */
    private String img_url;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setEvent_type_id(int event_type_id) {
        this.event_type_id = event_type_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
