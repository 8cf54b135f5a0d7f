/*
 * Shows one news item's linked page in a WebView. The NewsBean arrives as the "intent_news" extra
 * written by NewsAdapter, and its link URL is loaded once when the screen is created.
 */
package cn.zalnefen.news;

import android.os.Bundle;
import android.webkit.WebView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.data.model.bean.NewsBean;

/**
 * Description：新闻详情
 */

public class NewsDetailActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setToolBar("详情");

        // Requires the extra to be present; without it newsBean is null and getLinkUrl throws.
        NewsBean newsBean = (NewsBean) getIntent().getSerializableExtra("intent_news");

        String url = newsBean.getLinkUrl();

        final WebView webView = (WebView) findViewById(R.id.fullWebView);
        webView.loadUrl(url);
    }
}
