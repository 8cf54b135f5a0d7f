/*
 * Holds the live-weather part of a weather reply: a list of LivesBean entries, each giving the
 * weather text, temperature, wind direction and humidity as strings exactly as received. Fields
 * missing from the reply stay null.
 */
package cn.zalnefen.client.bean;

import java.util.List;

/**
 * 高德天气接口 (v3/weather/weatherInfo) 的实时天气返回, 由 Gson 按字段名填充.
 */
public class WeatherInfoBean {

    /**
     * 实况天气, 每个城市一条
     */
    private List<LivesBean> lives;

    /**
     * Returns the held list itself, not a copy; it is null when the reply has no lives field, so
     * callers check it before indexing.
     */
    public List<LivesBean> getLives() {
        return lives;
    }

    /**
     * Static nested class, so Gson can build it without an enclosing instance. Every field is a
     * String, so a value such as the temperature must be parsed before any arithmetic.
     */
    public static class LivesBean {
        /**
         * 天气现象 (汉字描述)
         */
        private String weather;
        /**
         * 实时气温, 单位: 摄氏度
         */
        private String temperature;
        /**
         * 风向描述
         */
        private String winddirection;
        /**
         * 空气湿度
         */
        private String humidity;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWinddirection() {
            return winddirection;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
