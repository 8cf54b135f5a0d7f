package cn.zalnefen.data.model.bean;

/**
 * Another account (role) of the same phone number; id and token log into it.
 */
public class RoleTypeBean {

    private int id;
    private String token;
    private String roleName;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    /**
     * Text the pickers show for this item.
     */
    @Override
    public String toString() {
        return roleName;
    }
}
