/*
 * String constants for login and navigation. Four application IDs are compared with
 * ProApplication.APPLICATION_ID to pick the logo, the roles and the home page. The intent action
 * and category strings are used to open each build's home page through an implicit intent.
 */
package cn.zalnefen.gs;

public class PackageName {
    public static final String PACKAGENAME_MANAGER_DAZHUANG = "cn.zalnefen.dazhuang.safemanager";
    public static final String PACKAGENAME_CLIENT_DAZHUANG = "cn.zalnefen.dazhuang.clientside";
    public static final String PACKAGENAME_MANAGER = "cn.zalnefen.safemanager"; // 管理端 包名
    public static final String PACKAGENAME_CLIENT = "cn.zalnefen.clientside";//用户端包名

    public static final String INTENT_CATEGROY_MAINPAGE = "cn.dx.main_page";//跳转至首页 Category
    public static final String INTENT_ACTION_MAINPAGE_MANAGER = "cn.dx.mainpage.manager";//跳转至管理端首页
    public static final String INTENT_ACTION_MAINPAGE_CLIENT = "cn.dx.mainpage.client";//跳转至用户端首页

    public static final String INTENT_CATEGROY_MAINPAGE_DAZHUANG = "cn.dazhuang.main_page";//跳转至首页 Category
    public static final String INTENT_ACTION_RELOGIN = "cn.dx.relogin";//Token过期通知
    public static final String INTENT_CATEGROY_RELOGIN = "cn.dx.relogin_token_dated";
}
