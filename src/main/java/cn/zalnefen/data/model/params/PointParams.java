package cn.zalnefen.data.model.params;

/**
 * Body of buildingCompany/uploadCheckPoint; nothing sets a field of it.
 */
public class PointParams {
}
