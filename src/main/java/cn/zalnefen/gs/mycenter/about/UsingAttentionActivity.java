/*
 * Shows the usage notes screen by inflating its fixed layout and titling the toolbar, and it keeps
 * no state or logic.
 */
package cn.zalnefen.gs.mycenter.about;

import android.os.Bundle;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.gs.R;

public class UsingAttentionActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_attention);
        setToolBar("使用须知");
    }
}
