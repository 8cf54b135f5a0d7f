package cn.zalnefen.data.model.bean;

/**
 * A building model (楼栋模型).
 */
public class BuildModelBean {

    private int id;

    public int getId() {
        return id;
    }
}
