/*
 * Shows a service web page: the toolbar title comes from the "Service_name" extra, or a fixed
 * default when that extra is missing or empty, and the URL in "Service_link" is loaded into the
 * WebView.
 */
package cn.zalnefen.client.serves;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;

public class ServeLinkActivity extends BaseToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve_link);
        String Service_name = getIntent().getStringExtra("Service_name");
        setToolBar(TextUtils.isEmpty(Service_name) ? "便民服务" : Service_name);
        String Service_link = getIntent().getStringExtra("Service_link");
        WebView webView = findViewById(R.id.fullWebView);
        webView.loadUrl(Service_link);

    }
}
