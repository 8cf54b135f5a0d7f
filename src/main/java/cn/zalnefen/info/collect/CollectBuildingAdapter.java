/*
 * RecyclerView adapter listing the buildings of one housing estate, with a text filter over
 * building titles. It keeps a source list and a filtered list, and rows are always read from the
 * filtered one. setList and an empty filter make the filtered list the same object as the source.
 * Each row shows type-specific counts. Its edit button opens CollectBuildingActivity and the row
 * itself opens CollectHouseActivity, both passing the building and the estate.
 */
package cn.zalnefen.info.collect;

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

import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.info.R;

import java.util.ArrayList;
import java.util.List;

public class CollectBuildingAdapter extends RecyclerView.Adapter<CollectBuildingAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private List<BuildingBean> mSourceList = new ArrayList<>();
    private List<BuildingBean> mFilterList = new ArrayList<>();
    /**
     * Passed on to both screens a row opens, under the selectHEB extra name that
     * CollectBuildingActivity reads.
     */
    HousingEstateBean selectHEB;

    public CollectBuildingAdapter(Context context, HousingEstateBean selectHEB) {
        this.context = context;
        this.selectHEB = selectHEB;
    }

    /**
     * Both fields point at the same list object and no notify is issued, so the caller must
     * refresh the view. Later clear or appendList calls then change the shown rows too.
     */
    public void setList(List<BuildingBean> list) {
        this.mSourceList = list;
        this.mFilterList = list;
    }

    public void clear() {
        mSourceList.clear();
        notifyDataSetChanged();
    }


    /**
     * Adds to the source only and does not notify. The rows see the new items when the filtered
     * list is the same object, as after setList or an empty filter.
     */
    public void appendList(List<BuildingBean> list) {
        mSourceList.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_info_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        BuildingBean item = mFilterList.get(position);
        // Type 1 rows read as a bungalow area with a household total; every other type shows unit,
        // floor and per-floor counts plus the total on a second line.
        if (item.getBuildingType() == 1) {
            holder.name.setText("平房片区：" + item.getBuildTitle());
            holder.detail.setText("户数：" + item.getRoomCount());

        } else {
            holder.name.setText("楼栋：" + item.getBuildTitle());
            holder.detail.setText("单元数：" + item.getUnitCount() + "/楼层数：" + item.getFloorCount() + "/每层户数：" + item.getNumberOfFloor() + "\n户数：" + item.getRoomCount());
        }

        holder.btn_detail.setText("编辑");
        // The listeners are set again on each bind, so a recycled holder opens the bean it shows
        // now.
        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CollectBuildingActivity.class);
                intent.putExtra("BuildingBean", item);
                intent.putExtra("selectHEB", selectHEB);
                context.startActivity(intent);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CollectHouseActivity.class);
                intent.putExtra("BuildingBean", item);
                intent.putExtra("selectHEB", selectHEB);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView detail;
        Button btn_detail;
        LinearLayout manger_layout;


        public MyViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            detail = (TextView) itemView.findViewById(R.id.detail);
            btn_detail = (Button) itemView.findViewById(R.id.btn_detail);
            manger_layout = (LinearLayout) itemView.findViewById(R.id.manger_layout);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The matching runs in publishResults on the main thread, where the source list
                // is also changed.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                String charString = charSequence.toString();
                // An empty query shares the source list again, restoring all rows.
                if (charString.isEmpty()) {
                    mFilterList = mSourceList;
                } else {

                    List<BuildingBean> filteredList = new ArrayList<>();

                    for (BuildingBean dangyuanModel : mSourceList) {

                        // Case-sensitive substring match on the title: the query "12" keeps titles
                        // 12, 112 and 120, in source order.
                        if (dangyuanModel.getBuildTitle().contains(charString)) {
                            filteredList.add(dangyuanModel);
                        }
                    }

                    mFilterList = filteredList;
                }
                // The list the rows read is set here, right before notifyDataSetChanged runs.
                notifyDataSetChanged();
            }
        };
    }
}
