/*
 * A RecyclerView adapter that binds EventClientItemBean rows into item_event views. It resolves
 * each row's type label from the shared DataInitial type list, fetching that list first when it is
 * null. The state text is set through EventStatus. Tapping a row opens one of two detail screens,
 * chosen by isPaiFa, and passes the row bean under "intent_event".
 */
package cn.zalnefen.event.client;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.EventClientItemBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.event.R;
import cn.zalnefen.event.returnwork.ClientReWorkDetailActivity;
import cn.zalnefen.event.util.EventStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 我的诉求反应适配器
 */
public class ClientEventAdapter extends RecyclerView.Adapter<ClientEventAdapter.ViewHolder> {

    private List<EventClientItemBean> mValues;
    private Activity activity;
    /**
     * Keeps the caller's list itself, not a copy, so ClientEventListFragment and onLoadMore change
     * the same rows the adapter shows.
     */
    public ClientEventAdapter(Activity activity, List<EventClientItemBean> items) {
        mValues = items;
        this.activity = activity;
    }


    /**
     * 分页-加载更多-追加数据
     * @param loadList
     */
    public void onLoadMore(List<EventClientItemBean> loadList){
        // New rows go after the existing ones, and notifyDataSetChanged rebinds every row.
        mValues.addAll(loadList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Scans the whole type list without breaking, so when ids repeat the last match sets the
     * label. Both spellings of the "other" name get one fixed label. Type id 36 overrides whatever
     * the loop set. If no id matches and the id is not 36, the text is left as it was.
     */
    private void setType(ViewHolder holder){
        for (EventTypeBean typeBean : DataInitial.getInitial(activity).eventTypeBeanList) {
            if (typeBean.getId() == holder.mItem.getEventTypeId()) {
                holder.eventTypeId.setText(typeBean.getTypeName());
                if("其他".equals(typeBean.getTypeName()) ||
                        "其它".equals(typeBean.getTypeName())){
                    holder.eventTypeId.setText("其他类型事件");
                }
            }
        }
        if(36 == holder.mItem.getEventTypeId()){
            holder.eventTypeId.setText("马上办");
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);

        // isPaiFa 2 rows get a fixed label and skip the type lookup.
        if(holder.mItem.getIsPaiFa()==2){
            holder.eventTypeId.setText("开复工申请");
        }else if(DataInitial.getInitial(activity).eventTypeBeanList==null){
            // The type list has not been loaded yet, so it is fetched, and setType runs in the
            // callback once the data arrives.
            DataInitial.getInitial(activity).eventsTypeList(0, new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setType(holder);
                }
            });
        }else {
             setType(holder);
        }

        // ClientEventDetailActivity makes the same call with the last flag false.
        EventStatus.setEventState(holder.state, holder.mItem.getState(), 
                                  holder.mItem.getIsReset(), holder.mItem.getIsPaiFa(), true, true);
        
        holder.createTime.setText(holder.mItem.getCreateTime
                ());
        holder.mContentView.setText("内容："+holder.mItem.getEventContent());
        holder.address.setText("位置："+holder.mItem.getDetailAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // Rows with isPaiFa 2 open ClientReWorkDetailActivity. All other rows open
                // ClientEventDetailActivity, which reads the bean back from "intent_event".
                if(holder.mItem.getIsPaiFa()==2){
                     intent = new Intent(activity, ClientReWorkDetailActivity.class);
                }else{
                   intent = new Intent(activity, ClientEventDetailActivity.class);
                }

                intent.putExtra("intent_event", (Serializable) mValues.get(position));
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the five TextViews of a row. mItem is the bean bound last, and setType and the click
     * listener both read it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView eventTypeId;
        public final TextView state;
        public final TextView mContentView;
        public final TextView address;
        public final TextView createTime;
        public EventClientItemBean mItem;

        public ViewHolder(View view) {
            super(view);
            eventTypeId = (TextView) view.findViewById(R.id.eventTypeId);
            state = (TextView) view.findViewById(R.id.state);
            mContentView = (TextView) view.findViewById(R.id.content);
            address = (TextView) view.findViewById(R.id.address);
            createTime = (TextView) view.findViewById(R.id.createTime);
        }

    }
}
