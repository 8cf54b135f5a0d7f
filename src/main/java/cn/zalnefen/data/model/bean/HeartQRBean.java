/*
 * Serializable, read-only visit record. It holds the resident's name, the visit text and
 * situation, the addresses and time, image URLs and a nested BuildingRoomCitizen, with no setters.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One visit record (民情日记) of a resident.
 */
public class HeartQRBean implements Serializable {

    private String realName;
    private String content;
    private String visitSituation;
    private String address;
    private String detailAddress;
    private String createTime;
    /**
     * The list is returned as stored, so changes made by a caller change this record; null when
     * absent.
     */
    private List<String> imgsUrls;
    /**
     * Nested object that stays null when the reply carries none, so a caller needs to check it
     * before reading through it.
     */
    private BuildingRoomCitizen buildingRoomCitizen;

    public String getRealName() {
        return realName;
    }

    public String getContent() {
        return content;
    }

    public String getVisitSituation() {
        return visitSituation;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImgsUrls() {
        return imgsUrls;
    }

    public BuildingRoomCitizen getBuildingRoomCitizen() {
        return buildingRoomCitizen;
    }
}
