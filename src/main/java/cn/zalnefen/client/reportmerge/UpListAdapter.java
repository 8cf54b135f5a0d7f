/*
 * Binds a list of ClockinBean companies to rows that show the name and address, with the phone
 * field hidden. Tapping a row goes to the ClickListener supplied by the owning activity. Tapping
 * the edit label starts EditInfoCompanyActivity for that company, carrying the "userid" extra from
 * the activity's own Intent. clean, setData and addData change the held list in place and redraw
 * all rows.
 */
package cn.zalnefen.client.reportmerge;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.ClockinBean;

import java.util.List;

public class UpListAdapter extends RecyclerView.Adapter<UpListAdapter.VH> {
    /**
     * Held by reference, so an owner that changes this same list and calls notifyDataSetChanged,
     * as UpNoteComActivity does, changes what is drawn.
     */
    private List<ClockinBean> mValues;
    private Activity activity;
    int userid;
    ClickListener clickListener;

    public interface ClickListener {
        void onClickListener(ClockinBean clockinBean);
    }

    /**
     * The listener must not be null, because every row tap calls it directly.
     */
    public UpListAdapter(Activity activity, List<ClockinBean> items, ClickListener listener) {
        this.activity = activity;
        this.clickListener = listener;
        mValues = items;
        userid = (int) SpUtils.get("userid", -1);
    }


    /**
     * Empties the shared list in place, so the owner's list becomes empty too.
     */
    public void clean() {
        mValues.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ClockinBean> mValues) {
        this.mValues.clear();
        this.mValues.addAll(mValues);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates; for example, 19 rows plus 5 gives 24.
     */
    public void addData(List<ClockinBean> mValues) {
        this.mValues.addAll(mValues);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent,
                                 int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_up_com, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.mItem = mValues.get(position);
        holder.name.setText(holder.mItem.getCompanyName());
        holder.location.setText(holder.mItem.getCompanyAddress());
        // The phone view is hidden on every row, so the layout's phone field never shows here.
        holder.phone.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item bound when the row was last bound, not the one at the original
                // position.
                clickListener.onClickListener(holder.mItem);
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, EditInfoCompanyActivity.class);
                intent.putExtra("companyId", holder.mItem.getCompanyId());
                // Uses the activity's own Intent extra, or -1 when it is absent, rather than the
                // stored id read in the constructor.
                intent.putExtra("userid", activity.getIntent().getIntExtra("userid", -1));
                intent.putExtra("companyId", holder.mItem.getCompanyId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    class VH extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView phone;
        public final TextView location;
        public final TextView tv_edit;
        public ClockinBean mItem;

        public VH(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            phone = (TextView) view.findViewById(R.id.phone);
            location = (TextView) view.findViewById(R.id.location);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        }

    }
}
