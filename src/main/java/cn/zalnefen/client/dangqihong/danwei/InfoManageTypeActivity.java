/*
 * Shows a menu screen whose five image buttons each open another screen through an explicit
 * Intent. The dangyuan-info, dangyuanbaodao and danwei-tinywish buttons start their own
 * activities. The result-rank and zhiyuanfuwu buttons both open ContainerActivity and differ only
 * in the int extra "type" they send. The screen keeps no state and returns no results.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.ContainerActivity;
import cn.zalnefen.client.dangqihong.shequ.DangyuanManagerActivity;

public class InfoManageTypeActivity extends BaseToolbarActivity {

    /**
     * Each view is bound to its click listener once in onCreate; none of them is read later.
     */
    ImageView iv_dangyuan_info, iv_dangyuanbaodao, iv_danwei_tinywish, iv_result_rank, iv_zhiyuanfuwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_info_manage_type);
        setToolBar("信息管理");
        iv_dangyuan_info = (ImageView) findViewById(R.id.iv_dangyuan_info);
        iv_dangyuanbaodao = (ImageView) findViewById(R.id.iv_dangyuanbaodao);
        iv_danwei_tinywish = (ImageView) findViewById(R.id.iv_danwei_tinywish);
        iv_result_rank = (ImageView) findViewById(R.id.iv_result_rank);
        iv_zhiyuanfuwu = (ImageView) findViewById(R.id.iv_zhiyuanfuwu);

        iv_dangyuan_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InfoManageTypeActivity.this, DangyuanManagerActivity.class));
            }
        });
        iv_dangyuanbaodao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InfoManageTypeActivity.this, DangyuanSignActivity.class));
            }
        });
        iv_danwei_tinywish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InfoManageTypeActivity.this, GetTinyWishActivity.class));
            }
        });
        iv_result_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends type 2; ContainerActivity reads this key to pick its content.
                startActivity(new Intent(InfoManageTypeActivity.this, ContainerActivity.class).
                        putExtra("type", 2));
            }
        });
        iv_zhiyuanfuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target as the result-rank button but with type 1, so the extra value alone
                // decides what ContainerActivity shows.
                startActivity(new Intent(InfoManageTypeActivity.this, ContainerActivity.class).
                        putExtra("type", 1));
            }
        });
    }
}
