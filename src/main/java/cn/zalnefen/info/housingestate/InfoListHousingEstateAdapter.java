/*
 * Shows housing estates in a RecyclerView with a local name search. It keeps a full source list
 * and a displayed list that the Filter swaps in. setList copies new data into the source list and
 * points the displayed list at that same object, so until a non-empty search runs, appended items
 * show too. Each row prints the estate's fields and wires three buttons that open the detail, edit
 * and building-search screens with the row's bean as an extra.
 */
package cn.zalnefen.info.housingestate;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.info.R;
import cn.zalnefen.info.activity.InfoSearchActivity;

import java.util.ArrayList;
import java.util.List;

// 信息列表适配器
public class InfoListHousingEstateAdapter extends RecyclerView.Adapter<InfoListHousingEstateAdapter.MyViewHolder> implements Filterable {
    //list
    private List<HousingEstateBean> mSourceList = new ArrayList<>();
    //搜索后的list
    private List<HousingEstateBean> mFilterList = new ArrayList<>();
    /**
     * Used both to inflate rows and to start every screen launched from a row.
     */
    private Context context;

    public InfoListHousingEstateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the source list, then makes mFilterList the same object, dropping any
     * earlier search result. Neither this method nor appendList notifies the RecyclerView, and a
     * null list fails inside addAll.
     */
    public void setList(List<HousingEstateBean> list) {
        this.mSourceList.clear();
        this.mSourceList.addAll(list);
        mFilterList = mSourceList;
    }

    /**
     * Only the source list grows. The new items are displayed while mFilterList still aliases it
     * (after setList or an empty search); otherwise they appear after the next filter run.
     */
    public void appendList(List<HousingEstateBean> list) {
        this.mSourceList.addAll(list);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position indexes the displayed list, not the source list, so it matches getItemCount.
        HousingEstateBean bean = mFilterList.get(position);
        // A missing grid, street or property company is shown as an empty string instead of
        // failing.
        String gridString = bean.getGrid() == null ? "" : bean.getGrid().getGridTitle();
        String street = bean.getStreet() == null ? "" : bean.getStreet().getStreetName();

        String propertyCompanyName = bean.getPropertyCompany() != null ? bean.getPropertyCompany().getCompanyName() : "";
        String info = "小区名称：" + bean.getHousingName()
                + "\n所属网格：" + gridString
                + "\n物业公司：" + propertyCompanyName
                + "\n所在街道：" + street;
        holder.name.setText(info);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoDetailHousingEstateActivity.class);
                intent.putExtra("HousingEstateBean", bean);
                context.startActivity(intent);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoHousingEstateActivity.class);
                intent.putExtra("HousingEstateBean", bean);
                context.startActivity(intent);
            }
        });
        holder.manger.setText("楼栋管理");
        holder.manger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoSearchActivity.class);
                intent.putExtra("info_kind", "Building");
                intent.putExtra("selectHEB", bean);
                intent.putExtra("selectGrid", bean.getGrid());
                context.startActivity(intent);
            }
        });



    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            // Runs on the Filter's worker thread and only reads mSourceList. A null constraint
            // would fail at toString.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query returns the source list itself, so mFilterList is re-aliased to
                // it. A non-empty query builds a new list of beans whose housing name contains the
                // text, case-sensitively: a query of "A" keeps "A栋小区" but not "a栋小区".
                String charString = constraint.toString();
                List<HousingEstateBean> result;
                if (charString.isEmpty()) {
                    result = mSourceList;
                } else {
                    ArrayList<HousingEstateBean> filteredList = new ArrayList<HousingEstateBean>();
                    //本地搜索规则
                    for (HousingEstateBean query : mSourceList) {
                        if (query.getHousingName().contains(charString)) {
                            filteredList.add(query);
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
                // Runs on the main thread. The cast holds because both possible results are
                // ArrayLists, and the whole list is refreshed since rows may be added or removed
                // anywhere.
                mFilterList = (ArrayList<HousingEstateBean>) results.values;
                //刷新数据源
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    /**
     * Holds the views of one item_list_info row, looked up once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        Button edit, manger;
        TextView name;
        LinearLayout manger_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            edit = itemView.findViewById(R.id.edit);
            manger = itemView.findViewById(R.id.manger);
            name = itemView.findViewById(R.id.name);
            manger_layout = itemView.findViewById(R.id.manger_layout);
        }
    }
}
