/*
 * Backs the property-company list: each row shows the name, the leader and the masked leader
 * phone, and getFilter narrows the rows by company name. Rows are bound from mFilterList, while
 * filtering always reads mSourceList. Tapping a row either opens the detail screen or, when tag is
 * not 0, hands the bean back to the calling Activity. The edit button opens the edit form with the
 * bean.
 */
package cn.zalnefen.info.propertycompany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.info.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListProperComAdapter extends RecyclerView.Adapter<InfoListProperComAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private List<EstateBean> mSourceList = new ArrayList<>();
    private List<EstateBean> mFilterList = new ArrayList<>();
    /**
     * 0 means browse mode; any other value makes a row tap return the selection as an Activity
     * result.
     */
    private int tag;
    public InfoListProperComAdapter(Context context,int tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * Stores the given list itself in both fields, without copying it. Until a filter result is
     * published, both fields refer to one list, so later appendList calls also change the rows
     * shown and the caller's list.
     */
    public void setList(List<EstateBean> list) {
        this.mSourceList = list;
        this.mFilterList = list;
    }

    /**
     * Adds only to mSourceList, so new rows appear without filtering only while mFilterList is
     * still the same object. The caller must then call notifyDataSetChanged.
     */
    public void appendList(List<EstateBean> list) {
        this.mSourceList.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_list_info, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EstateBean bean = mFilterList.get(position);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("物业名称：").append(bean.getCompanyName()).append("\n");
        stringBuilder.append("负责人：").append(bean.getLeaderName()).append("\n");
        // A null or empty phone prints nothing after the label; any other value is masked the same
        // way as on the detail screen.
        stringBuilder.append("负责人电话：").append(TextUtils.isEmpty(bean.getLeaderPhone())?"":bean.getLeaderPhone().replaceAll("(?<=[\\w]{3})\\w(?=[\\w]{4})", "*"));

        holder.name.setText(stringBuilder.toString());


        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoPropertyComActivity.class);
                intent.putExtra("EstateBean", bean);
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a non-zero tag the context is cast to Activity, so the adapter must then be
                // built with an Activity. The bean goes back under "EstateBean" with result code
                // 111, and the screen closes.
                if (tag == 0) {
                    Intent intent = new Intent(context, InfoDetailPropertyComActivity.class);
                    intent.putExtra("EstateBean", bean);
                    context.startActivity(intent);
                } else {
                    Activity context1 = (Activity) context;
                    Intent intent = new Intent();
                    intent.putExtra("EstateBean", bean);
                    context1.setResult(111, intent);
                    context1.finish();
                }
            }
        });
        // 隐藏管理按钮
        holder.manger.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    //过滤实现
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter's worker thread. An empty query returns the whole source
                // list; any other query keeps rows whose company name contains it, with case
                // counting.
                String charString = charSequence.toString();
                List<EstateBean> resultList;
                if (charString.isEmpty()) {
                    resultList = mSourceList;
                } else {
                    List<EstateBean> filteredList = new ArrayList<>();
                    for (EstateBean caseBean : mSourceList) {
                        // 这里根据需求，添加匹配规则
                        if (caseBean.getCompanyName().contains(charString)) {
                            filteredList.add(caseBean);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the filtered list on the main thread and redraws every row; a later
                // setList call overwrites this filtered view.
                mFilterList = (ArrayList<EstateBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up a row's views once per inflated item, so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        LinearLayout manger_layout;
        Button edit;
        Button manger;

        public MyViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            manger_layout = itemView.findViewById(R.id.manger_layout);
            edit = itemView.findViewById(R.id.edit);
            manger = itemView.findViewById(R.id.manger);
        }
    }
}
