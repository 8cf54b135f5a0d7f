/*
 * Shows a toolbar screen with two image buttons, one opening EditAcActivity and one opening
 * TeamManagerActivity.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.shequ.TeamManagerActivity;

public class DanWeiTypeActivity extends BaseToolbarActivity {
    ImageView iv_service;
    ImageView iv_team_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_danwei_type);
        // The toolbar title must be set after setContentView, because the layout supplies the
        // views it needs.
        setToolBar("志愿服务");

        iv_service =  findViewById(R.id.iv_service);
        iv_team_manager =  findViewById(R.id.iv_team_manager);
        iv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DanWeiTypeActivity.this,EditAcActivity.class));
            }
        });
        iv_team_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DanWeiTypeActivity.this,TeamManagerActivity.class));
            }
        });
    }
}
