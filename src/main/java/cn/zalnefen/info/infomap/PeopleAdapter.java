package cn.zalnefen.info.infomap;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.info.R;
import cn.zalnefen.info.citizen.InfoCitizenActivity;

import java.util.List;

/**
 * Residents of the room shown in HousingActivity. "编辑" opens the resident in the registration
 * form; "设为户主" makes the resident the householder that the room's save sends.
 */
public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.MyViewHolder> {

    private HousingActivity activity;
    /**
     * Holds the list passed in, not a copy, so the activity refills it and notifies.
     */
    private List<CitizenBean> list;

    public PeopleAdapter(HousingActivity activity, List<CitizenBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_list_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CitizenBean bean = list.get(position);
        CitizenBean holderBean = activity.getCitizenBean();
        boolean isHolder = holderBean != null && holderBean.getId() == bean.getId();
        holder.name.setText("姓名：" + bean.getRealName() + (isHolder ? "（户主）" : "")
                + "\n性别：" + (bean.getSex() == 0 ? "男" : "女")
                + "\n与户主关系：" + (TextUtils.isEmpty(bean.getHouseholderRelation()) ? "" : bean.getHouseholderRelation())
                + "\n手机号码：" + (TextUtils.isEmpty(bean.getPhoneNum()) ? "" : bean.getPhoneNum()));
        holder.edit.setText("编辑");
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, InfoCitizenActivity.class);
                intent.putExtra("CitizenBean", bean);
                intent.putExtra("citizen", activity.getCitizenBean());
                activity.startActivity(intent);
            }
        });
        // The current householder gets no "设为户主" button.
        holder.manger.setVisibility(isHolder ? View.GONE : View.VISIBLE);
        holder.manger.setText("设为户主");
        holder.manger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setCitizenBean(bean);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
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
