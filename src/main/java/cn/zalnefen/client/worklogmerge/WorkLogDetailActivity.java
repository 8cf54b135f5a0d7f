/*
 * Shows one work log passed in by the starting intent: its text, its creation time and, when it
 * has images, a four-column image grid. The intent must carry a WorkLogBean under the "worklog"
 * key, since onCreate reads it without a check.
 */
package cn.zalnefen.client.worklogmerge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.WorkLogBean;

public class WorkLogDetailActivity extends BaseToolbarActivity {

    TextView tv_content;
    TextView tv_date;
    RecyclerView imagelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_log_detail);
        setToolBar("详情");

        tv_content = findViewById(R.id.tv_content);
        tv_date = findViewById(R.id.tv_date);
        imagelist = findViewById(R.id.imagelist);

        WorkLogBean workLogBean = (WorkLogBean) getIntent().getSerializableExtra("worklog");
        tv_content.setText(workLogBean.getContent());
        tv_date.setText(workLogBean.getCreateTime());

        // The grid gets a layout manager and adapter and is made visible only when the list holds
        // at least one image. Otherwise it stays as the layout defines it.
        if (workLogBean.getImgs() != null && workLogBean.getImgs().size() > 0) {
            imagelist.setLayoutManager(new GridLayoutManager(this, 4));
            ListImageAdapter listImageAdapter = new ListImageAdapter( this, workLogBean.getImgs());
            imagelist.setAdapter(listImageAdapter);

            imagelist.setVisibility(View.VISIBLE);
        }

    }

}
