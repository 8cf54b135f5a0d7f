/*
 * Renders a list of BuildingRoomBean as item views. Rooms without a name show a placeholder, and
 * named rooms show their door name, area and resident count. A tap reports the bound position to
 * the OnRoomClickListener given at construction. For lists of fewer than three, and again fewer
 * than two, rooms, the item layouts are switched to wrap their height.
 */
package cn.zalnefen.info.infomap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.info.R;

import java.util.List;

public class HousingInfoAdapter extends RecyclerView.Adapter<HousingInfoAdapter.MyViewHolder> {
    Context context;
    List<BuildingRoomBean> list;
    OnRoomClickListener onClickListener;

    public HousingInfoAdapter(Context context, List<BuildingRoomBean> list, OnRoomClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With fewer than 3 rooms the whole item wraps
     * its height. With fewer than 2 rooms, content also wraps, and no_content spans the full width
     * at its inflated height. The list size is read only when a holder is created, so holders made
     * earlier keep their params if the size changes.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_housing_info, parent, false);
        if (list.size() < 3) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            root.getRootView().setLayoutParams(params);
        }

        if (list.size() < 2) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            root.findViewById(R.id.content).setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1,root.findViewById(R.id.no_content).getLayoutParams().height);
            root.findViewById(R.id.no_content).setLayoutParams(params1);
        }
        return new MyViewHolder(root);
    }

    /**
     * An empty room name selects the placeholder; otherwise the details are filled. For example,
     * area "85" reads "房屋面积：85平", and a null resident count reads "无".
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        BuildingRoomBean roomBean = list.get(position);
        if (TextUtils.isEmpty(roomBean.getRoomName())) {
            holder.no_content.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        } else {
            holder.no_content.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setBackgroundResource(R.drawable.shape_border_blue);
            holder.house_name.setText("房屋门牌：" + (TextUtils.isEmpty(roomBean.getRoomName()) ? "暂无信息" : roomBean.getRoomName()));
            holder.house_area.setText("房屋面积：" + (!TextUtils.isEmpty(roomBean.getRoomArea()) ? roomBean.getRoomArea() + "平" : "暂无信息"));
            holder.people.setText("人口数量：" + (roomBean.getBuildingRoomCitizenCount() == null ? "无"  : roomBean.getBuildingRoomCitizenCount()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and handed to the listener, which must not
                // be null.
                onClickListener.onRoomClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content;
        TextView no_content;
        ImageView tag;
        TextView people;
        TextView house_name;
        TextView house_area;
        TextView house_holder;
        public MyViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            no_content = itemView.findViewById(R.id.no_content);
            tag = itemView.findViewById(R.id.tag);
            people = itemView.findViewById(R.id.people);
            house_name = itemView.findViewById(R.id.house_name);
            house_area = itemView.findViewById(R.id.house_area);
            house_holder = itemView.findViewById(R.id.house_holder);
        }
    }

    /**
     * Implemented by the caller to act on a tapped room, given its index in the list.
     */
    interface OnRoomClickListener {
        void onRoomClick(int position);
    }
}
