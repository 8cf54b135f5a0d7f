package cn.zalnefen.client.clockinmerge;

import android.graphics.Color;

/**
 * 地理围栏在地图上的绘制颜色 (ClockinActivity 画圆形/多边形围栏时使用).
 */
public class Const {

    /**
     * 围栏边框颜色
     */
    public static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);

    /**
     * 围栏填充颜色 (半透明)
     */
    public static final int FILL_COLOR = Color.argb(60, 3, 145, 255);
}
