/*
 * Shows two image buttons that each open another screen: iv_weixinyuan opens WishListActivity with
 * the integer extra "type" set to 3, and iv_zhiyuan opens ZhiYuanActivity with no extras.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.dangyuan.WishListActivity;
import cn.zalnefen.client.dangqihong.dangyuan.ZhiYuanActivity;

public class ZhiyuanTypeActivity extends BaseToolbarActivity {

    ImageView iv_weixinyuan;

    ImageView iv_zhiyuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with ids iv_weixinyuan and iv_zhiyuan, or findViewById
        // returns null below and attaching the click listeners throws.
        setContentView(R.layout.ui_activity_zhiyuan_type);
        setToolBar("志愿服务");
        iv_weixinyuan = findViewById(R.id.iv_weixinyuan);
        iv_zhiyuan = findViewById(R.id.iv_zhiyuan);

        iv_weixinyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value 3 is the only "type" this screen ever passes to WishListActivity.
                startActivity(new Intent(ZhiyuanTypeActivity.this, WishListActivity.class).putExtra("type", 3));
            }
        });

        iv_zhiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZhiyuanTypeActivity.this, ZhiYuanActivity.class));
            }
        });
    }
}
