/*
 * Holds one feedback text and the user who sends it, stored as given.
 */
package cn.zalnefen.data.model.params;

/**
 * A feedback message.
 */
public class SuggestionAddParams {

    private int user_id;
    private String content;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
