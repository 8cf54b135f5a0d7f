/*
 * Opens a web page in a WebView under a toolbar. The URL is taken from the "link_Url" intent
 * extra, which HomeNewsAdapter sets.
 */
package cn.zalnefen.client.home;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;

public class LinkActivity extends BaseToolbarActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        setToolBar("详情");
        String link_Url = getIntent().getStringExtra("link_Url");

        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(link_Url);

        // These zoom, JavaScript and cache settings apply to the same WebView that was just told
        // to load the URL.
        WebSettings settings = webView.getSettings();
        //设置支持网页缩放或漫游
        settings.setSupportZoom(true);
        //设置可以显示放大缩小按钮
        settings.setBuiltInZoomControls(true);
        //设置javascript可用
        settings.setJavaScriptEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }
}
