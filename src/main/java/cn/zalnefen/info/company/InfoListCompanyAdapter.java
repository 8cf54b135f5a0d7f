/*
 * Binds CompanyBean items to list rows and filters them by company name. setList makes mSourceList
 * and mFilterList the same list, so rows added by appendList are displayed until a filter puts a
 * different list in mFilterList. The rows shown always come from mFilterList. Tapping a row opens
 * InfoDetailCompanyActivity, and the edit button opens InfoCompanyActivity; each passes the bean
 * under the "CompanyBean" key that InfoDetailCompanyActivity reads. Callers must call
 * notifyDataSetChanged after setList or appendList, as neither does so.
 */
package cn.zalnefen.info.company;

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

import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.info.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListCompanyAdapter extends RecyclerView.Adapter<InfoListCompanyAdapter.MyViewHolder> implements Filterable {

    private List<CompanyBean> mSourceList = new ArrayList<>();//数据源
    private List<CompanyBean> mFilterList = new ArrayList<>();//过滤后的数据源

    private Context context;

    public InfoListCompanyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference without copying it, and clears any active filter by
     * pointing mFilterList at the same list.
     */
    public void setList(List<CompanyBean> mSourceList) {
        this.mSourceList = mSourceList;
        mFilterList = mSourceList;
    }

    /**
     * Adds to mSourceList only; the new rows appear only while mFilterList is still that same
     * list.
     */
    public void appendList(List<CompanyBean> list) {
        mSourceList.addAll(list);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CompanyBean bean = mFilterList.get(position);
        StringBuilder sb = new StringBuilder();
        // Builds one multi-line label. A missing legal person shows as empty, while other null
        // fields print as "null" through StringBuilder.append.
        sb.append("名称：").append(bean.getCompanyName())
                .append("\n法人：").append((TextUtils.isEmpty(bean.getCorporationName()) ? "" : bean.getCorporationName()))
                .append("\n统一信用代码：").append(bean.getUnifiedSocialCreditCode())
                .append("\n经营范围：").append(bean.getBusinessScope())
                .append("\n地址：").append(bean.getAddress());

        holder.name.setText(sb.toString());
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoCompanyActivity.class);
                intent.putExtra("CompanyBean", bean);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoDetailCompanyActivity.class);
                intent.putExtra("CompanyBean", bean);
                context.startActivity(intent);
            }
        });

        // The manage button is hidden on every row of this list.
        holder.manger.setVisibility(View.GONE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_info, parent, false));
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CompanyBean> result;
                if (charString.isEmpty()) {
                    result = mSourceList;
                } else {
                    ArrayList<CompanyBean> filteredList = new ArrayList<>();
                    for (CompanyBean row : mSourceList) {

                        // match on company name
                        if (row.getCompanyName().contains(charString)) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, swaps the displayed list, then redraws all rows.
                mFilterList = (ArrayList<CompanyBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder
            extends RecyclerView.ViewHolder {
        TextView name;
        Button edit, manger;
        LinearLayout manger_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            edit = (Button) itemView.findViewById(R.id.edit);
            manger = (Button) itemView.findViewById(R.id.manger);
            manger_layout = (LinearLayout) itemView.findViewById(R.id.manger_layout);
        }
    }
}
