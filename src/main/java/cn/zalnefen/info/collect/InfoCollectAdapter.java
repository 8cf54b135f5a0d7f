/*
 * Adapter for housing estate rows that can be filtered by name. It keeps a full source list and a
 * displayed list. setList makes the displayed list the same object as the source, appendList grows
 * the source, and the Filter swaps in either the source or a new subset of matches. Each row's
 * button opens the estate detail screen, and a tap elsewhere on the row opens the building list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.info.R;
import cn.zalnefen.info.housingestate.InfoDetailHousingEstateActivity;

import java.util.ArrayList;
import java.util.List;

public class InfoCollectAdapter extends RecyclerView.Adapter<InfoCollectAdapter.MyViewHolder> implements Filterable {


    /**
     * mSourceList is never reassigned, only cleared and refilled, so other references to it stay
     * valid.
     */
    private List<HousingEstateBean> mSourceList = new ArrayList<>();//所有数据
    private List<HousingEstateBean> mFilterList = new ArrayList<>();//过滤时的数据
    private Context context;

    public InfoCollectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the source contents and points the displayed list at that same object, dropping any
     * filter result. No change notification is sent here; the fragment calls notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<HousingEstateBean> list) {
        mSourceList.clear();
        mSourceList.addAll(list);
        mFilterList = mSourceList;
    }

    /**
     * Adds to the source only. The new rows still show because after setList the displayed list is
     * that same object, unless a filter result has replaced it since.
     */
    public void appendList(List<HousingEstateBean> list) {
        mSourceList.addAll(list);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_list_info_2, parent, false);
        return new MyViewHolder(layout);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final HousingEstateBean bean = mFilterList.get(position);
        // A missing management unit or address becomes an empty string, so those parts of the
        // label never read "null".
        String manging = bean.getManagementUnit() == null ? "" : bean.getManagementUnit();
        String detail = bean.getDetailAddress() == null ? "" : bean.getDetailAddress();
        holder.name.setText(bean.getHousingName() + "");
        holder.total.setText("登记住户数：" + bean.getCitizenCount());
        holder.detail.setText("物业：" + manging + "\n" + "地址：" + detail);
        holder.btn_detil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InfoDetailHousingEstateActivity.class);
                intent.putExtra("HousingEstateBean", bean);
                context.startActivity(intent);
            }
        });

        // A tap on the row itself, outside the button, opens the building list with the estate
        // bean and its grid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CollectBulidingListActivity.class);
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
        // Builds a new Filter on each call. As android.widget.Filter does, performFiltering runs
        // off the main thread and publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {
                String charSequence = charString.toString();
                List<HousingEstateBean> resultList;

                // An empty query returns the source list itself, so the display goes back to
                // sharing it.
                if (charSequence.isEmpty()) {

                    resultList = mSourceList;

                } else {
                    List<HousingEstateBean> filteredList = new ArrayList<>();

                    for (HousingEstateBean row : mSourceList) {


                        // A case-sensitive substring match on the housing name: a query of "Park"
                        // keeps "East Park" but not "east park".
                        if (row.getHousingName().contains(charSequence)) {
                            filteredList.add(row);
                        }

                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both branches produce an ArrayList, so this cast holds.
                mFilterList = (ArrayList<HousingEstateBean>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        Button btn_detil;
        TextView detail;
        TextView total;
        TextView name;
        LinearLayout manger_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            btn_detil = itemView.findViewById(R.id.btn_detil);
            detail = itemView.findViewById(R.id.detail);
            total = itemView.findViewById(R.id.total);
            name = itemView.findViewById(R.id.name);
            manger_layout = itemView.findViewById(R.id.manger_layout);

        }
    }
}
