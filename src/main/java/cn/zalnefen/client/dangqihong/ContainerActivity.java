/*
 * Hosts one fragment chosen by the intent extra "type". Value 1 shows ZhiyuanCountFragment,
 * passing it type 1, and value 2 shows ResultFragment; each gets its own toolbar title. A missing
 * extra defaults to 0, and 0 or any other value leaves fl_container empty.
 */
package cn.zalnefen.client.dangqihong;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.danwei.ZhiyuanCountFragment;
import cn.zalnefen.client.dangqihong.shequ.ResultFragment;

public class ContainerActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_container);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        int type = getIntent().getIntExtra("type",0);
        if (type==1){
            setToolBar("志愿服务");
            ZhiyuanCountFragment fragment = new ZhiyuanCountFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            fragment.setArguments(bundle);
            beginTransaction.replace(R.id.fl_container, fragment);
            // commitAllowingStateLoss lets the commit proceed even after state has been saved, at
            // the cost that the change may be lost when state is restored.
            beginTransaction.commitAllowingStateLoss();
        }else if (type==2){
            setToolBar("积分");
            ResultFragment fragment = new ResultFragment();
            beginTransaction.replace(R.id.fl_container, fragment);
            beginTransaction.commitAllowingStateLoss();
        }

    }
}
