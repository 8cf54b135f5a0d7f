/*
 * Shows the activity_protocol layout under a toolbar with a fixed title, and has no other
 * behavior.
 */
package cn.zalnefen.gs.user.about;

import android.os.Bundle;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.gs.R;

public class ProtocolActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        setToolBar("服务协议");
    }
}
