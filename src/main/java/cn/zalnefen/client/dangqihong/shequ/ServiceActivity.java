/*
 * A volunteer-service menu with four image buttons, each opening another screen. Three of them
 * check the stored role id on every tap, and any role string containing the substring "40" (such
 * as "40" or "140") gets a toast instead of the screen. The confirmation screen opens with no
 * check. With no stored role id, the empty default passes every check.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.dangyuan.AddTinyWishActivity;

public class ServiceActivity extends BaseToolbarActivity {

    ImageView iv_service_team;
    ImageView iv_tiny_wish;
    ImageView iv_confirm;
    ImageView iv_score;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_activity_service);

        setToolBar("志愿服务");

        iv_service_team = findViewById(R.id.iv_service_team);
        iv_tiny_wish = findViewById(R.id.iv_tiny_wish);
        iv_confirm = findViewById(R.id.iv_confirm);
        iv_score = findViewById(R.id.iv_score);

        iv_service_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read at tap time rather than in onCreate, so a changed stored value
                // applies without reopening this screen.
                String roleId = (String) SpUtils.get("roleId", "");
                if (roleId.contains("40")) {
                    ToastUtil.setToast("没有相关权限");
                } else {
                    startActivity(new Intent(ServiceActivity.this, TeamManagerActivity.class));
                }
            }
        });

        iv_tiny_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roleId = (String) SpUtils.get("roleId", "");
                if (roleId.contains("40")) {
                    ToastUtil.setToast("没有相关权限");
                } else {
                    startActivity(new Intent(ServiceActivity.this, AddTinyWishActivity.class));
                }
            }
        });

        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other three buttons, this one opens its screen for every role.
                startActivity(new Intent(ServiceActivity.this, ConfirmActivity.class));
            }
        });

        iv_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roleId = (String) SpUtils.get("roleId", "");
                if (roleId.contains("40")) {
                    ToastUtil.setToast("没有相关权限");
                } else {
                    startActivity(new Intent(ServiceActivity.this, ScoreListActivity.class));
                }
            }
        });
    }
}
