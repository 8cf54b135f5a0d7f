/*
 * Shows a screen under a toolbar titled "信息管理" whose three image tiles open TongjiActivity,
 * DangyuanResultActivity and DangyuanManagerActivity. Each tile starts its screen directly, and
 * the screen keeps no state of its own.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.dangyuan.TongjiActivity;

public class ShequInfoActivity extends BaseToolbarActivity {
    ImageView iv_sign_confirm, iv_result_rank, iv_info_manage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_shequ_info);
        setToolBar("信息管理");

        iv_sign_confirm = (ImageView) findViewById(R.id.iv_sign_confirm);
        iv_result_rank = (ImageView) findViewById(R.id.iv_result_rank);
        iv_info_manage = (ImageView) findViewById(R.id.iv_info_manage);

        iv_sign_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same type extra of 1 that SheQuActivity's tv_baodao shortcut sends to
                // TongjiActivity.
                startActivity(new Intent(ShequInfoActivity.this, TongjiActivity.class)
                        .putExtra("type", 1));
            }
        });
        iv_result_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShequInfoActivity.this, DangyuanResultActivity.class));
            }
        });
        iv_info_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShequInfoActivity.this, DangyuanManagerActivity.class));
            }
        });

    }
}
