/*
 * Shows one ScoreBean per row. The real name and four labelled score categories each go into their
 * own TextView, using the layout's existing view ids.
 */
package cn.zalnefen.client.dangqihong;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.ScoreBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ScoreAdapter extends BaseQuickAdapter<ScoreBean,BaseViewHolder> {

    public ScoreAdapter() {
        super(R.layout.ui_item_dangyuan_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreBean item) {
        helper.setText(R.id.tv_name,"姓名："+item.getRealName());
        helper.setText(R.id.tv_skill,"认定报到情况分数：" + item.getRegisterScore()  );
        helper.setText(R.id.tv_community,"开展志愿服务分数：" +item.getVolunteerScore());
        helper.setText(R.id.tv_unit,"承诺事项办理分数："+ item.getCommitmentScore());
        helper.setText(R.id.tv_time,"加入服务队认定分数：" + item.getJoinServiceScore());
        // The created time has no label. It goes into the view with id tv_phone.
        helper.setText(R.id.tv_phone,item.getCreatedTime());

    }
}
