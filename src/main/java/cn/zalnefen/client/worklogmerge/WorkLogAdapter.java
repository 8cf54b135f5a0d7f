/*
 * Binds work log beans to rows from item_list_worklog, showing content, creation time, address, an
 * optional type and a four-column image grid. Tapping a row opens WorkLogDetailActivity. The list
 * it holds is the one the caller passed in, and onLoadMore appends pages to it and redraws
 * everything.
 */
package cn.zalnefen.client.worklogmerge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.WorkLogBean;

import java.util.List;

class WorkLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LinearLayoutManager layoutManager;
    Context context;
    List<WorkLogBean> workLogList;

    /**
     * Appends to the shared list, which the activity also clears and refills, then redraws every
     * row rather than only the new ones.
     */
    public void onLoadMore(List<WorkLogBean> infos) {
        workLogList.addAll(infos);
        notifyDataSetChanged();
    }

    public WorkLogAdapter(Context context, List<WorkLogBean> workLogList) {
        this.context = context;
        this.workLogList = workLogList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_worklog, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WorkLogBean bean = workLogList.get(position);
        String content = bean.getContent();
        String createTime = bean.getCreateTime();
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.workContent.setText(content);
        myViewHolder.workDate.setText(createTime);
        myViewHolder.work_address.setText(bean.getAddress());
        // Rows without a type name hide the type label entirely instead of showing the prefix
        // alone.
        if (bean.getLogTypeName() != null) {
            myViewHolder.worktype.setText("类型:" + bean.getLogTypeName());
            myViewHolder.worktype.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.worktype.setVisibility(View.GONE);
        }

        // The grid is hidden first because holders are reused. Without this, a row that showed
        // images for an earlier bean would keep them when this bean has none.
        myViewHolder.imagelist.setVisibility(View.GONE);
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            // Each bind gives the inner list a new four-column layout manager and a new
            // ListImageAdapter over this bean's image strings.
            myViewHolder.imagelist.setLayoutManager(new GridLayoutManager(context, 4));
            ListImageAdapter adapter = new ListImageAdapter(context, bean.getImgs());
            myViewHolder.imagelist.setAdapter(adapter);
            myViewHolder.imagelist.setVisibility(View.VISIBLE);
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkLogDetailActivity.class);
                // The whole bean travels as the "worklog" extra, which putExtra accepts only
                // because the bean is Serializable or Parcelable.
                intent.putExtra("worklog", bean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return workLogList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView workContent;
        TextView worktype;
        TextView work_address;
        TextView workDate;
        RecyclerView imagelist;

        public MyViewHolder(View itemView) {
            super(itemView);
            workContent = itemView.findViewById(R.id.workcontent);
            worktype = itemView.findViewById(R.id.worktype);
            work_address = itemView.findViewById(R.id.work_address);
            workDate = itemView.findViewById(R.id.workdate);
            imagelist = itemView.findViewById(R.id.imagelist);
        }
    }
}
