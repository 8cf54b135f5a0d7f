/*
 * Plain screen that sets the news layout and a toolbar title, with no further logic of its own.
 */
package cn.zalnefen.client.news;

import android.os.Bundle;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;

public class NewsActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setToolBar("新闻");
    }
}
