/*
 * Shows the privacy policy screen by inflating its fixed layout and titling the toolbar; it holds
 * no state or logic.
 */
package cn.zalnefen.gs.mycenter.about;

import android.os.Bundle;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.gs.R;

public class PrivacyActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setToolBar("隐私政策");
    }
}
