package cn.zalnefen.info.infomap;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.info.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Buildings found near the map position, listed in the pull-up panel of InfoMapActivity. A tap
 * opens the building in BuildingActivity.
 */
public class ListviewAdapter extends BaseAdapter {

    private Context context;
    private List<BuildingBean> list = new ArrayList<>();

    public ListviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the buildings, so a later clear() leaves the caller's list alone.
     */
    public void setData(List<BuildingBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BuildingBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = View.inflate(context, R.layout.item_poi, null);
        TextView titleTextView = (TextView) v.findViewById(R.id.title);
        TextView detailTextView = (TextView) v.findViewById(R.id.detail);
        v.findViewById(R.id.confirm).setVisibility(View.GONE);
        final BuildingBean item = getItem(i);
        titleTextView.setText(item.getBuildTitle());
        detailTextView.setText((TextUtils.isEmpty(item.getAddressDetail()) ? "" : item.getAddressDetail() + "\n")
                + "单元数：" + item.getUnitCount() + "/楼层数：" + item.getFloorCount());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuildingActivity.class);
                intent.putExtra("BuildingBean", item);
                context.startActivity(intent);
            }
        });
        return v;
    }
}
