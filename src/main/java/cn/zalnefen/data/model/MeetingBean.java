/*
 * Carries one meeting's fields as strings, filled from a reply and read only through getters.
 * Being Serializable lets it travel whole inside an intent.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;

/**
 * One party meeting (党员会议); handed to MeetingDetailActivity under the extra "MeetingBean".
 */
public class MeetingBean implements Serializable {

    /**
     * There are no setters, so values come only from deserialization. Date and time fields stay as
     * strings in whatever format the server sends; nothing parses them here.
     */
    private String conferenceTopic;
    private String conferenceContent;
    private String conferenceDate;
    private String address;
    private String remark;
    private String createTime;
    private String communityName;

    public String getConferenceTopic() {
        return conferenceTopic;
    }

    public String getConferenceContent() {
        return conferenceContent;
    }

    public String getConferenceDate() {
        return conferenceDate;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommunityName() {
        return communityName;
    }
}
