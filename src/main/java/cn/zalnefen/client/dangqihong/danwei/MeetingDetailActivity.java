/*
 * Displays one meeting read-only, from the MeetingBean that the caller puts in the intent under
 * the key "MeetingBean". onCreate binds seven text views, wires the back button and hands the bean
 * to addData, which copies one bean field into each view. Nothing is fetched or saved.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.MeetingBean;

public class MeetingDetailActivity extends AppCompatActivity {
    TextView tv_title, tv_content, tv_meeting_time, tv_create_time, tv_community, tv_address, tv_remark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets a white status bar with light-mode (dark) icons before the layout is inflated.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_meeting_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_meeting_time = (TextView) findViewById(R.id.tv_meeting_time);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_community = (TextView) findViewById(R.id.tv_community);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The caller must supply a MeetingBean under this exact key, because addData calls its
        // getters with no null check.
        addData((MeetingBean) getIntent().getSerializableExtra("MeetingBean"));
    }

    /**
     * Copies each bean field into the view of the same meaning, with dates and times shown as the
     * strings the bean holds.
     */
    void addData(MeetingBean infoBean) {
        tv_title.setText(infoBean.getConferenceTopic());
        tv_content.setText(infoBean.getConferenceContent());
        tv_meeting_time.setText(infoBean.getConferenceDate());
        tv_create_time.setText(infoBean.getCreateTime());
        tv_community.setText(infoBean.getCommunityName());
        tv_address.setText(infoBean.getAddress());
        tv_remark.setText(infoBean.getRemark());
    }
}
