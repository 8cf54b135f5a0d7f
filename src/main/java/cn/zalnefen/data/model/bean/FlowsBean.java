/*
 * Serializable, read-only handler step with the handler's names, image, time, result text and
 * attached URLs, all stored as received.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One handler step inside an event flow; held by EventFlowsBean.
 */
public class FlowsBean implements Serializable {

    private String userName;
    private String relName;
    private String image;
    private String handleTime;
    private String optionResult;
    /**
     * The stored list is returned itself, not a copy; it stays null when absent.
     */
    private List<String> urls;

    public String getUserName() {
        return userName;
    }

    public String getRelName() {
        return relName;
    }

    public String getImage() {
        return image;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getOptionResult() {
        return optionResult;
    }

    public List<String> getUrls() {
        return urls;
    }
}
