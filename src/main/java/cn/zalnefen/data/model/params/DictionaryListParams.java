package cn.zalnefen.data.model.params;

/**
 * Request for the entries of one dictionary.
 */
public class DictionaryListParams {

    private String user_id;
    private String bianma;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setBianma(String bianma) {
        this.bianma = bianma;
    }
}
