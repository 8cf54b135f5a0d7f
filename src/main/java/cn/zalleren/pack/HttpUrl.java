package cn.zalleren.pack;

public class HttpUrl {

        /**
         * These are not final, so any code may reassign them at runtime.
         */
        public static   String BASE_URL="https://api.example/api/";

        public static   String BASE_IMG_URL="https://api.example/myapp/gov/";

        /** The host of the app's web pages (the points ranking). */
        public static   String BASE_WEB_URL="https://app.example/";
}
