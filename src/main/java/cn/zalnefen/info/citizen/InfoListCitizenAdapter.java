/*
 * Shows resident records as list rows and lets the shown rows be narrowed by name. The owner fills
 * it with setList and appendList. getItemCount and onBindViewHolder read only mFilterList, which
 * the Filter replaces either with a name-matched subset of mSourceList or with mSourceList itself.
 * Tapping a row opens a detail screen and the edit button opens an edit screen; both pass the bean
 * under the "CitizenBean" extra.
 */
package cn.zalnefen.info.citizen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.info.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListCitizenAdapter extends RecyclerView.Adapter<InfoListCitizenAdapter.MyViewHolder> implements Filterable {
    /**
     * Every record loaded so far; the filter searches only this list.
     */
    private List<CitizenBean> mSourceList = new ArrayList<>();
    /**
     * The rows actually displayed. It starts empty, so getItemCount is 0 before setList.
     */
    private List<CitizenBean> mFilterList = new ArrayList<>();
    private Context context;


    public InfoListCitizenAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Both fields now point to the same list object. Until a filter publishes a different list,
     * items later passed to appendList also appear in mFilterList.
     */
    public void setList(List<CitizenBean> list) {
        mSourceList = list;
        mFilterList = list;
    }

    /**
     * After setList this adds to the caller's list object itself, and the caller must then call
     * notifyDataSetChanged.
     */
    public void appendList(List<CitizenBean> list) {
        mSourceList.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CitizenBean bean = mFilterList.get(position);
        // Builds one multi-line text block; a sex of 0 shows 男 and any other value shows 女.
        holder.name.setText("姓名："+bean.getRealName()+"\n单位："+bean.getCompany()
        +"\n性别："+(bean.getSex()==0?"男":"女")+"\n年龄："+bean.getAge()+"\n手机号码："+bean.getPhoneNum()
        +"\n现居地址："+bean.getNowAddress());

        //查看和编辑
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,InfoDetailCitizenActivity.class) ;
                intent.putExtra("CitizenBean" , bean);
                context.startActivity(intent);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,InfoCitizenActivity.class) ;
                intent.putExtra("CitizenBean" , bean);
                context.startActivity(intent);
            }
        });
        // The management button is hidden on every row, so only the row tap and the edit button
        // act.
        holder.manger.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty constraint restores the full list. Otherwise rows are kept by a
                // case-sensitive substring match on the real name, so "张" keeps every name
                // containing that character.
                String charString = constraint.toString();
                List<CitizenBean> result;
                if (charString.isEmpty()) {
                    result = mSourceList;
                } else {
                    List<CitizenBean> filteredList = new ArrayList<>();
                    for (CitizenBean bean : mSourceList) {
                        if (bean.getRealName().contains(charString)) {
                            filteredList.add(bean);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the filtered list and redraws all rows. While a non-empty filter is
                // active, later appendList calls do not reach this list.
                mFilterList = (ArrayList<CitizenBean>) results.values;
                notifyDataSetChanged();
            }

        };
    }

    /**
     * Holds each row's views, looked up once when the row is inflated so that binding does not
     * search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        Button edit, manger;
        LinearLayout manger_layout;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            edit = view.findViewById(R.id.edit);
            manger = view.findViewById(R.id.manger);
            manger_layout = view.findViewById(R.id.manger_layout);
        }
    }
}
