/*
 * Holds id, managerId, partyMemberId, partyMemberName and phoneNum, each with a getter and setter
 * that store and return the value unchanged.
 */
package cn.zalnefen.data.model;

import java.io.Serializable;

public class TeamManagerRelationList implements Serializable {

    private int id;
    private int managerId;
    private int partyMemberId;
    private String partyMemberName;
    private String phoneNum;

    /**
     * The only constructor takes the name, so there is no no-argument constructor. id, managerId
     * and partyMemberId start at 0 and phoneNum at null until their setters run.
     */
    public TeamManagerRelationList(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setPartyMemberId(int partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public int getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberName(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
