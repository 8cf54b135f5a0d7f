/*
 * Binds BuildingBean rows for a RecyclerView and filters them by building title. mSourceList holds
 * everything loaded, and mFilterList is the list that is bound and counted. The filter swaps
 * mFilterList and redraws. Each row opens the detail screen, the edit screen or a house search for
 * that building, with the estate given to the constructor passed along.
 */
package cn.zalnefen.info.building;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.info.R;
import cn.zalnefen.info.activity.InfoSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class InfoListBuildingAdapter extends RecyclerView.Adapter<InfoListBuildingAdapter.MyViewHolder> implements Filterable {

    /**
     * Every loaded building; the filter always reads from this list.
     */
    private List<BuildingBean> mSourceList = new ArrayList<>();
    /**
     * The visible subset; getItemCount and onBindViewHolder index into it.
     */
    private List<BuildingBean> mFilterList = new ArrayList<>();
    private Context context;
    HousingEstateBean selectHEB;

    public InfoListBuildingAdapter(Context context, HousingEstateBean selectHEB) {
        this.context = context;
        this.selectHEB = selectHEB;
    }

    /**
     * Both fields point at the caller's list, so later appends or clears to the source show in the
     * unfiltered view as well. No notify is sent here.
     */
    public void setList(List<BuildingBean> datas) {
        mSourceList = datas;
        mFilterList = mSourceList;
    }

    public void clear() {
        // This clears the source list in place. While both fields still share one list, the
        // visible rows empty too.
        mSourceList.clear();
        notifyDataSetChanged();
    }

    public void appendList(List<BuildingBean> datas) {
        // Adds in place without notifying, so the new rows appear only after a later notify call.
        mSourceList.addAll(datas);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Positions index the filtered list, so a bound row always matches what getItemCount
        // reported.
        final BuildingBean buildingBean = mFilterList.get(position);
        String grid = buildingBean.getGrid() == null ? "" : buildingBean.getGrid().getGridTitle();
        String street = buildingBean.getStreet() == null ? "" : buildingBean.getStreet().getStreetName();
        String housing = buildingBean.getHousing() == null ? "" : buildingBean.getHousing().getHousingName();
        // Builds a five-line label of name, grid, estate, floor count and unit count; a missing
        // grid or estate shows as empty after its label.
        holder.name.setText("楼栋名称：" + buildingBean.getBuildTitle() + "\n所属网格：" + grid + "\n所在小区：" + housing + "\n楼层数：" + buildingBean.getFloorCount() + "\n单元数：" + buildingBean.getUnitCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoDetailBuildingActivity.class);
                // The bean goes through the intent as a Serializable extra, under the key the
                // detail screen reads.
                intent.putExtra("BuildingBean", buildingBean);
                context.startActivity(intent);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoBuildingActivity.class);
                intent.putExtra("BuildingBean", buildingBean);
                context.startActivity(intent);
            }
        });
        // The third button is labelled "房屋管理" (house management) and opens InfoSearchActivity with
        // info_kind "House" and the grid, estate and building as context.
        holder.manger.setText("房屋管理");
        holder.manger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoSearchActivity.class);
                intent.putExtra("info_kind", "House");
                intent.putExtra("selectGrid", buildingBean.getGrid());
                intent.putExtra("selectHEB", selectHEB);
                intent.putExtra("selectBuilding", buildingBean);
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

        // A new Filter is returned on each call. Android's Filter runs performFiltering off the
        // main thread and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<BuildingBean> result;
                // An empty constraint returns the source list object itself, so the unfiltered
                // view shares it again.
                if (charString.isEmpty()) {
                    result = mSourceList;
                } else {
                    List<BuildingBean> filteredList = new ArrayList<>();
                    for (BuildingBean parkBean : mSourceList) {
                        // Case-sensitive substring match; for example, "3" matches both "3号楼" and
                        // "13栋".
                        if (parkBean.getBuildTitle().contains(charString)) {
                            filteredList.add(parkBean);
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
                // Swaps in the new visible list and redraws every row.
                mFilterList = (ArrayList<BuildingBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's label and its two buttons, found once per inflated view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        Button edit, manger;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            manger = (Button) view.findViewById(R.id.manger);
            edit = (Button) view.findViewById(R.id.edit);
        }
    }
}
