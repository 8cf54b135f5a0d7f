/*
 * Shows a web page in a zoomable WebView under a toolbar; the address comes from the link_Url
 * extra, the key that HomeFragment and HomeNewsAdapter both use.
 */
package cn.zalnefen.clienthome;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.zalleren.pack.base.BaseToolbarActivity;

public class LinkActivity extends BaseToolbarActivity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        setToolBar("详情");
        // Null when the intent carries no link_Url extra.
        String link_Url = getIntent().getStringExtra("link_Url");
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(link_Url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }
}
