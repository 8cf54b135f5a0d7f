/*
 * Carries a user id and a work-log id as primitive ints with plain getters and setters, so both
 * read 0 until set and can never be null.
 */
package cn.zalnefen.data.model.params;

public class WorkLogDetailParams {
    private int user_id;
    private int workLog_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getWorkLog_id() {
        return workLog_id;
    }

    public void setWorkLog_id(int workLog_id) {
        this.workLog_id = workLog_id;
    }
}
