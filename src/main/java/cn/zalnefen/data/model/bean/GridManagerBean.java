/*
 * Holds one grid manager assignment: numeric ids for the record, grid, last grid, department and
 * admin, a grid level and state, and display text for the grid, department, admin and phone, all
 * through plain getters and setters.
 */
package cn.zalnefen.data.model.bean;

import java.io.Serializable;

public class GridManagerBean implements Serializable {


    /**
     * The int ids, gridLevel and state default to 0, so an unset value looks the same as 0. No id
     * is checked against the matching name field.
     */
    private int id ;

    private int gridId ;

    private int lastGridId ;

    private String managerType ;

    private int departId ;

    private int adminId ;
    private int gridLevel;
    private int state;

    /**
     * grid_title, depart_name and admin_name use snake_case names and matching accessors such as
     * getGrid_title, so property mapping uses those exact names. They are not kept in step with
     * gridId, departId and adminId.
     */
    private String grid_title ;

    private String depart_name ;

    private String admin_name ;

    private String phone ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getLastGridId() {
        return lastGridId;
    }

    public void setLastGridId(int lastGridId) {
        this.lastGridId = lastGridId;
    }

    public String getManagerType() {
        return managerType;
    }

    public void setManagerType(String managerType) {
        this.managerType = managerType;
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getGridLevel() {
        return gridLevel;
    }

    public void setGridLevel(int gridLevel) {
        this.gridLevel = gridLevel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getGrid_title() {
        return grid_title;
    }

    public void setGrid_title(String grid_title) {
        this.grid_title = grid_title;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
