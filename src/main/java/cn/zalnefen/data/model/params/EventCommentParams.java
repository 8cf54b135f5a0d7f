/*
 * Mutable bean for a rating of one event, holding the event id, a star count, the comment text and
 * the rating user.
 */
package cn.zalnefen.data.model.params;

public class EventCommentParams {
    private int events_id;
    /**
     * A plain int with no range check; it reads 0 if never set.
     */
    private int appraise_star;
    private String appraise_content;

    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAppraise_content() {
        return appraise_content;
    }

    public void setAppraise_content(String appraise_content) {
        this.appraise_content = appraise_content;
    }

    public int getAppraise_star() {
        return appraise_star;
    }

    public void setAppraise_star(int appraise_star) {
        this.appraise_star = appraise_star;
    }

    public int getEvents_id() {
        return events_id;
    }

    public void setEvents_id(int events_id) {
        this.events_id = events_id;
    }
}
