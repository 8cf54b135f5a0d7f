package cn.zalnefen.client.home;

/**
 * Type of HomeFragment's convenience-service adapter field; the home screen shows its convenience
 * grid through HomeTypeAdapter and never creates this one.
 */
public class HomeServeAdapter {
}
