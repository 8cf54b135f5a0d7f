/*
 * RecyclerView adapter that lists rooms, filters them by room name and opens either an edit screen
 * or a detail screen for a tapped room. It keeps two lists: mSourceList holds every room and
 * mFilterList holds what is shown. getItemCount and binding read only mFilterList, and the Filter
 * rebuilds mFilterList from mSourceList. The estate, building and unit passed to the constructor
 * are forwarded as extras on clicks, so the opened screens know the room's context.
 */
package cn.zalnefen.info.house;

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
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.info.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListHouseAdapter extends RecyclerView.Adapter<InfoListHouseAdapter.MyViewHolder> implements Filterable {

    /**
     * Both fields start as separate empty lists. setList makes them the same list object, so
     * changes made through one are seen through the other until a filter result replaces
     * mFilterList.
     */
    private List<BuildingRoomBean> mSourceList = new ArrayList<>();
    private List<BuildingRoomBean> mFilterList = new ArrayList<>();
    private Context context;

    HousingEstateBean selectHEB;
    BuildingBean selectBuildingBean;
    BuildingUnitBean selectUnitBean;

    public InfoListHouseAdapter(Context context, HousingEstateBean selectHEB, BuildingBean selectBuildingBean, BuildingUnitBean selectUnitBean) {
        this.context = context;

        this.selectHEB = selectHEB;
        this.selectBuildingBean = selectBuildingBean;
        this.selectUnitBean = selectUnitBean;
    }

    /**
     * Does not notify the adapter, so callers must call notifyDataSetChanged or run the filter to
     * redraw.
     */
    public void setList(List<BuildingRoomBean> list) {
        mSourceList = list;
        mFilterList = list;
    }

    public void clear() {
        mSourceList.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to mSourceList without notifying. After setList both fields share one list, so the
     * added rows also show in mFilterList on the next redraw.
     */
    public void appendList(List<BuildingRoomBean> list) {
        mSourceList.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        final BuildingRoomBean bean = mFilterList.get(i);
        // Builds one multi-line label. A room without a floor shows an empty floor part instead of
        // failing.
        myViewHolder.name.setText("房屋名称：" + bean.getRoomName() + "\n所在楼层："
                + (bean.getBuildingFloor() == null ? "" : bean.getBuildingFloor().getFloorName()) + "\n面积：" + bean.getRoomArea() + " 平");
        // The edit button opens InfoHouseActivity with only the room and the estate. Tapping the
        // row opens the detail screen with the building and unit as well, using the keys
        // InfoDetailHouseActivity reads.
        myViewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InfoHouseActivity.class);
                intent.putExtra("BuildingRoomBean", bean);
                intent.putExtra("selectHEB", selectHEB);
                context.startActivity(intent);
            }
        });
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InfoDetailHouseActivity.class);
                intent.putExtra("BuildingRoomBean", bean);
                intent.putExtra("selectHEB", selectHEB);
                intent.putExtra("selectBuilding", selectBuildingBean);
                intent.putExtra("selectUnit", selectUnitBean);
                context.startActivity(intent);
            }
        });
        // The manger button is hidden on every row of this list.
        myViewHolder.manger.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        Button edit, manger;
        LinearLayout manger_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            manger = itemView.findViewById(R.id.manger);
            edit = itemView.findViewById(R.id.edit);
            manger_layout = itemView.findViewById(R.id.manger_layout);
        }
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty constraint returns mSourceList itself, so the full list is shown.
                // Otherwise matching is a case-sensitive substring test on the room name. Example:
                // key "10" keeps rooms named "101" and "210" but not "1-0".
                String key = constraint.toString();
                List<BuildingRoomBean> resultList;
                if (key.isEmpty()) {
                    resultList = mSourceList;
                } else {
                    List<BuildingRoomBean> filteredList = new ArrayList<>();
                    for (BuildingRoomBean row : mSourceList) {

                        if (row.getRoomName().contains(key)) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Replaces the shown list with the filter result and redraws all rows. mSourceList
                // is left as it is, so an empty constraint brings back every room.
                mFilterList = (ArrayList<BuildingRoomBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

}
