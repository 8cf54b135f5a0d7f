/*
 * Binds work orders (EventDetailBean) to rows that show the type with an urgent marker, a state
 * badge coloured by the state text, the order number, the content and the deadline. The list
 * passed in is kept by reference, and onLoadMore appends to that same list, so the owner and the
 * adapter share one set of items. A row click is ignored for items whose state is an open request
 * for rollback, extension or unreasonable-claim review; any other click reports the bound position
 * to OnItemClick.
 */
package cn.zalnefen.client.work12345merge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.EventDetailBean;

import java.util.List;

public class Work12345Adapter extends RecyclerView.Adapter<Work12345Adapter.ViewHolder> {

    /**
     * This is the caller's list itself; changes made through onLoadMore are visible to the caller,
     * and the reverse.
     */
    private List<EventDetailBean> mValues;
    private OnItemClick onItemClick;
    private Activity activity ;
    public Work12345Adapter(Activity activity, List<EventDetailBean> mValues, OnItemClick onItemClick){
        this.activity =activity;
        this.mValues = mValues;
        this.onItemClick = onItemClick;
    }

    /**
     * Appends the next page and redraws every row.
     */
    public void onLoadMore(List<EventDetailBean> list){
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_work12345, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.mItem = mValues.get(position);
        //事件类型
        if (TextUtils.isEmpty(holder.mItem.getEventTypeName())){
            // An empty type name falls back to the generic label; both spellings "其他" and "其它" map
            // to the same text.
            holder.eventTypeId.setText("事件类型");
        } else {
            if("其他".equals(holder.mItem.getEventTypeName()) || "其它".equals(holder.mItem.getEventTypeName())){
                holder.eventTypeId.setText("其他类型事件");
            } else {
                holder.eventTypeId.setText(holder.mItem.getEventTypeName());
            }
        }
        // The urgent suffix goes after the type text. The else branch restores the default colour
        // because holders are reused, and a row recycled from an urgent item would otherwise stay
        // red.
        if (holder.mItem.getIsUrgent() == 1){
            holder.eventTypeId.setText(holder.eventTypeId.getText() + "（紧急）");
            holder.eventTypeId.setTextColor(Color.RED);
        } else {
            holder.eventTypeId.setTextColor(holder.defaultTypeColors);
        }
        //处理状态
        if (TextUtils.isEmpty(holder.mItem.getExamineStateTxt())){
            // An empty state text is shown as "处理中" with the red badge.
            holder.state.setText("处理中");
            holder.state.setBackgroundResource(R.drawable.shape_red);
        } else {
            holder.state.setText(holder.mItem.getExamineStateTxt());
            // These four review states get yellow, "处理完成" gets green, and any other text gets red.
            if (holder.mItem.getExamineStateTxt().equals("中心审核中") || holder.mItem.getExamineStateTxt().equals("申请回退") || holder.mItem.getExamineStateTxt().equals("申请延期") || holder.mItem.getExamineStateTxt().equals("不合理诉求")){
                holder.state.setBackgroundResource(R.drawable.shape_yellow);
            } else if (holder.mItem.getExamineStateTxt().equals("处理完成")){
                holder.state.setBackgroundResource(R.drawable.shape_green);
            } else {
                holder.state.setBackgroundResource(R.drawable.shape_red);
            }
        }

        //工单号
        holder.work_no.setText("工单号："+holder.mItem.getWorkOrder());
        //内容
        holder.mContentView.setText("内容：" +holder.mItem.getEventContent().replace("<br/>","\n"));
        //办结时间
        holder.createTime.setText("办结时间："+holder.mItem.getDeadline());

        //查看详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind; it uses the position captured at bind time.
            @Override
            public void onClick(View v) {
                if (onItemClick == null){
                    return;
                }
                // Only three of the yellow states block opening; "中心审核中" still opens the detail.
                if (!TextUtils.isEmpty(holder.mItem.getExamineStateTxt())){
                    if (holder.mItem.getExamineStateTxt().equals("申请回退") || holder.mItem.getExamineStateTxt().equals("申请延期") || holder.mItem.getExamineStateTxt().equals("不合理诉求")) {
                        ToastUtil.setToast("审核中，请稍候操作");
                        return;
                    }
                }
                onItemClick.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public final TextView eventTypeId;
        public final TextView state;
        public final TextView mContentView;
        public final TextView createTime;
        public final TextView work_no;
        public EventDetailBean mItem;
        /**
         * The layout's own text colours are taken once per holder, before any bind can turn them
         * red.
         */
        private final ColorStateList defaultTypeColors;

        public ViewHolder(View view) {
            super(view);
            eventTypeId = (TextView) view.findViewById(R.id.eventTypeId);
            defaultTypeColors = eventTypeId.getTextColors();
            state =(TextView) view.findViewById(R.id.state);
            mContentView = (TextView) view.findViewById(R.id.content);
            work_no  = (TextView) view.findViewById(R.id.work_no);
            createTime = (TextView) view.findViewById(R.id.createTime);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClick {
        void onClick(int position);
    }

}
