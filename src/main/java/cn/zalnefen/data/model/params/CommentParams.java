/*
 * Holds one appraisal: the user, the report's event_id and the text, stored by setters without
 * checks.
 */
package cn.zalnefen.data.model.params;

/**
 * An appraisal of a handled report.
 */
public class CommentParams {

    private int user_id;
    private int event_id;
    private String content;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
