/*
 * Hosts the news home screen under a toolbar titled "news"; the layout supplies the content.
 */
package cn.zalnefen.news;

import android.os.Bundle;

import cn.zalleren.pack.base.BaseToolbarActivity;

/**
 * Description：新闻首页
 */

public class NewsActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setToolBar("新闻");
    }
}
