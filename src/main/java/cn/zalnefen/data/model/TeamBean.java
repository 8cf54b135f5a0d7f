/*
 * Holds one team's data as plain fields with getters and setters: id, name, creation time,
 * delFlag, managerCommunity, managerUser and managerPhone, teamType and teamTypeName, and a list
 * of TeamManagerRelationList entries. Each setter stores its argument unchanged and each getter
 * returns it. Unset Strings and the list read null, and unset ints read 0.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;
import java.util.List;

public class TeamBean  implements Serializable{


    private String createdTime;
    private int delFlag;
    private int id;
    private int managerCommunity;
    private String managerPhone;
    private String managerUser;
    private String name;
    private String teamType;
    private String teamTypeName;

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public String getTeamTypeName() {
        return teamTypeName;
    }

    public void setTeamTypeName(String teamTypeName) {
        this.teamTypeName = teamTypeName;
    }

    /**
     * The list is declared after the type accessors, but field order has no effect on behaviour.
     * The setter keeps the caller's list reference with no copy, and serializing a team also
     * writes each TeamManagerRelationList in it.
     */
    private List<TeamManagerRelationList> teamManagerRelationList;

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * delFlag is a plain int with no range enforced here, so any value is stored.
     */
    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setManagerCommunity(int managerCommunity) {
        this.managerCommunity = managerCommunity;
    }

    public int getManagerCommunity() {
        return managerCommunity;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerUser(String managerUser) {
        this.managerUser = managerUser;
    }

    public String getManagerUser() {
        return managerUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTeamManagerRelationList(List<TeamManagerRelationList> teamManagerRelationList) {
        this.teamManagerRelationList = teamManagerRelationList;
    }

    public List<TeamManagerRelationList> getTeamManagerRelationList() {
        return teamManagerRelationList;
    }
}
