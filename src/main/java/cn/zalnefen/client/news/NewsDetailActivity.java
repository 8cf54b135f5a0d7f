/*
 * Shows the tapped news item's linkUrl in a WebView with zoom and JavaScript enabled and the cache
 * off, loading the page only when the link has an http or https scheme.
 */
package cn.zalnefen.client.news;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.NewsBean;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setToolBar("详情");

        NewsBean bean = (NewsBean)getIntent().getSerializableExtra("intent_news");

        WebView webView = findViewById(R.id.fullWebView);
        // Mixed content mode exists only from API 21; compatibility mode lets some http content
        // load inside https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);//设置可以缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // Each visit is fetched from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String linkUrl = bean.getLinkUrl();
        // Any other link leaves the WebView blank.
        if (isWebUrl(linkUrl)) {
            webView.loadUrl(linkUrl);
        }

    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // Leading spaces are trimmed and the scheme is compared case-insensitively, so a link
        // starting with " HTTPS:" passes, while a relative path has no scheme and fails.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
