/*
 * Chooses which list fragment fills the container from the grid type saved in SpUtils under
 * "userGridType". A value of 2 shows BungalowFragment and any other value shows
 * InfoCollectFragment, each with its own toolbar title.
 */
package cn.zalnefen.info.collect;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.info.R;

public class InfoCollectActivity extends BaseToolbarActivity {


    FrameLayout container;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collect);

        container = (FrameLayout) findViewById(R.id.container);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        String grid_type = (String) SpUtils.get("userGridType", "-1");
        // The stored value is a string with default "-1"; Integer.parseInt throws if it is not a
        // decimal integer.
        int gridtype = Integer.parseInt(grid_type);

        if (gridtype == 2) {

            fragmentTransaction.replace(R.id.container, new BungalowFragment());
            setToolBar("平房片区");
        } else {

            fragmentTransaction.replace(R.id.container, new InfoCollectFragment());
            setToolBar("小区信息");
        }

        // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();


    }
}
