/*
 * Lists a unit's floors as rows, each row holding a nested HousingInfoAdapter for that floor's
 * rooms. lists holds one room list per floor with the top floor first, so row positions count down
 * from the highest floor. Tapping a room opens HousingActivity with the building, the room, its
 * floor number and its 1-based place on the floor.
 */
package cn.zalnefen.info.infomap;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.info.R;

import java.io.Serializable;
import java.util.List;

public class BuildingInfoAdapter extends RecyclerView.Adapter<BuildingInfoAdapter.MyViewHolder> {

    Context context;
    /**
     * The outer index is the row position; each inner list holds the rooms of one floor.
     */
    List<List<BuildingRoomBean>> lists;//单元各楼层
    BuildingBean buildingBean;//楼栋

    public BuildingInfoAdapter(Context context, BuildingBean buildingBean, List<List<BuildingRoomBean>> lists) {
        this.context = context;
        this.lists = lists;
        this.buildingBean = buildingBean;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unit_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        List<BuildingRoomBean> buildingRoomBeanList = lists.get(position);//本层房间
        int num = buildingRoomBeanList.size();
        // Counts rooms whose room name is non-empty as occupied.
        int people_num = 0;
        for (BuildingRoomBean buildingRoomBean : buildingRoomBeanList){
            if (!TextUtils.isEmpty(buildingRoomBean.getRoomName())){
                people_num++;
            }
        }
        // The floor number comes from the position: with 10 floors, position 0 shows floor 10 and
        // position 9 shows floor 1. The count reads, for example, 住户：3/4 for three named rooms out
        // of four.
        holder.floor.setText("楼层："+(lists.size() - position) + "  住户：" + people_num+"/"+num);
        // The markers are reset to visible on every bind because holders are recycled; a row that
        // earlier held a single room would otherwise keep them hidden.
        holder.itemView.findViewById(R.id.east).setVisibility(View.VISIBLE);
        holder.itemView.findViewById(R.id.west).setVisibility(View.VISIBLE);
        if (num == 1) {//单户型
            holder.unit_info.setLayoutManager(new GridLayoutManager(context, 1));
            holder.itemView.findViewById(R.id.east).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.west).setVisibility(View.GONE);
        } else if (num == 2) {//两户型
            holder.unit_info.setLayoutManager(new GridLayoutManager(context, 2));
        } else {//大于两个
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.unit_info.setLayoutManager(linearLayoutManager);
        }

        // A new nested adapter is built on each bind. The listener captures this row's room list
        // and position, so the floor and room passed along match the tapped row.
        HousingInfoAdapter housingInfoAdapter = new HousingInfoAdapter(context, buildingRoomBeanList, new HousingInfoAdapter.OnRoomClickListener() {
            @Override
            public void onRoomClick(int pos) {
                //进入房间
                Intent intent = new Intent(context, HousingActivity.class);
                intent.putExtra("BuildingBean", buildingBean);
                intent.putExtra("BuildingRoomBean", (Serializable) buildingRoomBeanList.get(pos));
                intent.putExtra("floor", (lists.size() - position));
                // pos is 0-based within the floor, so the first room is sent as 1.
                intent.putExtra("roompos", (pos+1));
                context.startActivity(intent);
            }
        });
        holder.unit_info.setAdapter(housingInfoAdapter);

    }


    @Override
    public int getItemCount() {
        return lists.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView floor;
        RecyclerView unit_info;
        LinearLayout floor_layout;//楼层

        public MyViewHolder(View view) {
            super(view);
            floor_layout = view.findViewById(R.id.floor_layout);
            floor = view.findViewById(R.id.floor);
            unit_info = view.findViewById(R.id.unit_info);
        }
    }
}
