package cn.zalnefen.data.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so adding or removing a field changes the computed
 * version and older serialized copies stop loading. The transient itemType is not part of the
 * serialized state.
 */
public class CommunityBean implements MultiItemEntity,Serializable {

    private int id;
    private String communityName;
    private String communityPhone;
    private String createdTime;
    private String communityManagerName;
    private int communityManagerId;
    private String communityLevel;
    private String parentId;
    private String pingyin;
    private String belongCommunity;

    public String getBelongCommunity() {
        return belongCommunity;
    }

    public void setBelongCommunity(String belongCommunity) {
        this.belongCommunity = belongCommunity;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public String getCommunityLevel() {
        return communityLevel;
    }

    public void setCommunityLevel(String communityLevel) {
        this.communityLevel = communityLevel;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setCommunityManagerId(int communityManagerId) {
        this.communityManagerId = communityManagerId;
    }

    public int getCommunityManagerId() {
        return communityManagerId;
    }

    public void setCommunityManagerName(String communityManagerName) {
        this.communityManagerName = communityManagerName;
    }

    public String getCommunityManagerName() {
        return communityManagerName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityPhone(String communityPhone) {
        this.communityPhone = communityPhone;
    }

    public String getCommunityPhone() {
        return communityPhone;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    // ADAPTER
    public static final int HEADER = 0;
    public static final int ITEM = 1;

    /**
     * Each bean keeps its own type; until it is set it reports 0, which equals HEADER. Transient,
     * so it is neither serialized nor sent.
     */
    public transient int itemType;

    /**
     * Returns this bean's own type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
