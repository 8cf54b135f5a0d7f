/*
 * Renders a MeetingBean as a card on the meeting background color, with labelled topic, content,
 * date, address and remark, and a label drawable at the start of the topic line.
 */
package cn.zalnefen.client.dangqihong;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.MeetingBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MeetingAdpater extends BaseQuickAdapter<MeetingBean,BaseViewHolder> {
    public MeetingAdpater() {
        super(R.layout.ui_item_meeting);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingBean item) {
        helper.setBackgroundRes(R.id.ll_container,R.color.meeting);
        TextView tv_name = helper.getView(R.id.tv_name);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ui_label);
        // setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17, so older devices show the
        // topic without the drawable. Relative placement puts the drawable on the start side,
        // which flips in right-to-left layouts.
        if (Build.VERSION.SDK_INT >= 17) {
            tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null
            );
        }
        helper.setText(R.id.tv_name,"会议主题："+item.getConferenceTopic());
        helper.setText(R.id.tv_skill,"会议内容："+item.getConferenceContent());
        helper.setText(R.id.tv_community,"会议日期："+item.getConferenceDate());
        helper.setText(R.id.tv_unit,"会议地点："+item.getAddress());
        helper.setText(R.id.tv_time,"备注："+item.getRemark());
    }
}
