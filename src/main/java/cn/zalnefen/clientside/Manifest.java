package cn.zalnefen.clientside;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.zalnefen.clientside.permission.JPUSH_MESSAGE";
  }
}
