/*
 * Shows a list of dispatched events, one row each, with type, a status badge, content and creation
 * time. onLoadMore appends a further page to the same list and redraws every row. Tapping a row
 * opens EventIssuedDetailActivity with that row's bean as the "intent_event" extra, which that
 * activity reads back in onCreate.
 */
package cn.zalnefen.event.issue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.event.R;

import java.io.Serializable;
import java.util.List;

public class EventIssuedAdapter extends RecyclerView.Adapter<EventIssuedAdapter.ViewHolder> {
    /**
     * The passed list itself is kept, not a copy, so onLoadMore also grows the caller's list.
     */
    private List<EventDetailBean> mValues;//已派发事件
    private Activity activity;

    public EventIssuedAdapter(Activity activity,List<EventDetailBean> mValues) {
        this.activity = activity;
        this.mValues = mValues;
    }

    public void onLoadMore(List<EventDetailBean> list) {
        this.mValues.addAll(list);
        // Redraws all rows, not only the appended range.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_issued, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        //事件类型
        if(TextUtils.isEmpty(holder.mItem.getEventTypeName())){
            // A null or empty type name falls back to the generic type label.
            holder.eventTypeId.setText("事件类型");
        }else{
            holder.eventTypeId.setText(holder.mItem.getEventTypeName());
        }
        // Only state 2 gets the completed label on a green badge; any other value shows as
        // dispatched on red.
        if(holder.mItem.getState()==2){
            holder.state.setText("已完成");
            holder.state.setBackgroundResource(R.drawable.shape_green);
        }else{
            holder.state.setText("已派发");
            holder.state.setBackgroundResource(R.drawable.shape_red);
        }
        //事件内容
        holder.mContentView.setText("内容："+holder.mItem.getEventContent().replace("<br/>", "\n"));
        //创建时间
        holder.createTime.setText(holder.mItem.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, EventIssuedDetailActivity.class);
                // The bean is cast to Serializable for the extra, so EventDetailBean must
                // implement it or the tap throws ClassCastException.
                intent.putExtra("intent_event", (Serializable) mValues.get(position));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reassigned on every bind to the bean of the row now shown.
         */
        public EventDetailBean mItem;
        public final TextView state;
        public final TextView eventTypeId;//事件类型
        public final TextView mContentView;
        public final TextView createTime;

        public ViewHolder(View view) {
            super(view);
            eventTypeId= (TextView) view.findViewById(R.id.eventTypeId);
            state= (TextView) view.findViewById(R.id.state);
            mContentView = (TextView) view.findViewById(R.id.content);
            createTime= (TextView) view.findViewById(R.id.createTime);
        }
    }
}
