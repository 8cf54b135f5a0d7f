package cn.zalnefen.info.collect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Rooms of the selected building (and unit). A tap on a row opens the people of that room in
 * CollectPeopleListActivity.
 */
public class CollectHouseAdapter extends RecyclerView.Adapter<CollectHouseAdapter.MyViewHolder> {

    private List<BuildingRoomBean> mList = new ArrayList<>();
    private Context context;

    BuildingBean selectBuildingBean;
    BuildingUnitBean selectUnitBean;

    /**
     * The estate is not needed by the rows; building and unit are passed on to the people list.
     */
    public CollectHouseAdapter(Context context, HousingEstateBean selectHEB, BuildingBean selectBuildingBean, BuildingUnitBean selectUnitBean) {
        this.context = context;
        this.selectBuildingBean = selectBuildingBean;
        this.selectUnitBean = selectUnitBean;
    }

    /**
     * Keeps the caller's list itself. Nothing is notified here, so the caller must refresh the view.
     */
    public void setList(List<BuildingRoomBean> list) {
        mList = list;
    }

    /**
     * Adds to the list and does not notify.
     */
    public void appendList(List<BuildingRoomBean> list) {
        mList.addAll(list);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_info, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BuildingRoomBean bean = mList.get(position);
        // For example: "房屋名称：101\n户主：张三\n登记人数：3人". A null count shows 0.
        holder.name.setText("房屋名称：" + bean.getRoomName()
                + "\n户主：" + (TextUtils.isEmpty(bean.getHouseholder()) ? "暂未登记" : bean.getHouseholder())
                + "\n登记人数：" + (bean.getBuildingRoomCitizenCount() == null ? 0 : bean.getBuildingRoomCitizenCount()) + "人");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room's own building and unit win over the ones the adapter was built with.
                Intent intent = new Intent(context, CollectPeopleListActivity.class);
                intent.putExtra("BuildingRoomBean", bean);
                intent.putExtra("BuildingBean", bean.getBuilding() != null ? bean.getBuilding() : selectBuildingBean);
                intent.putExtra("selectUnit", bean.getBuildingUnit() != null ? bean.getBuildingUnit() : selectUnitBean);
                context.startActivity(intent);
            }
        });
        // Rooms are only browsed here; both row buttons stay hidden.
        holder.edit.setVisibility(View.GONE);
        holder.manger.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        Button edit, manger;
        LinearLayout manger_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            edit = itemView.findViewById(R.id.edit);
            manger = itemView.findViewById(R.id.manger);
            manger_layout = itemView.findViewById(R.id.manger_layout);
        }
    }
}
