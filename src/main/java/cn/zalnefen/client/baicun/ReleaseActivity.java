/*
 * Offers three release options as cards, each opening ReleaseInfoActivity with a "type" extra of
 * 1, 2 or 3. The third card is hidden when the stored reviewType equals 1; with no stored value
 * the default -1 keeps it visible.
 */
package cn.zalnefen.client.baicun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.client.R;

/**
 * 发布
 */
public class ReleaseActivity extends BaseToolbarActivity {

    CardView cv_provide,cv_need,cv_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_release);
        setToolBar("发布");

        cv_provide = (CardView)findViewById(R.id.cv_provide);
        cv_need = (CardView)findViewById(R.id.cv_need);
        cv_other = (CardView)findViewById(R.id.cv_other);

        cv_provide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReleaseActivity.this, ReleaseInfoActivity.class).putExtra("type",1));
            }
        });

        cv_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReleaseActivity.this, ReleaseInfoActivity.class).putExtra("type",2));
            }
        });

        // The cast assumes reviewType is stored as an int. Hiding the card only removes it from
        // view, and its click listener is still attached below.
        if ((int) SpUtils.get("reviewType", -1) == 1) cv_other.setVisibility(View.GONE);
        cv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReleaseActivity.this, ReleaseInfoActivity.class).putExtra("type",3));

            }
        });
    }
}
