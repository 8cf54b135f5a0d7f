/*
 * Binds ClockinBean rows into list cards and decides, from listFlag and each row's check and
 * delete state, whether a tap opens the company, only shows a toast, or does nothing. Taps and
 * delete requests go out through ClickListener with the row's company id, and a long press copies
 * the company name. The fragment passes in its own list and also changes that list directly before
 * calling notifyDataSetChanged, so both work on one shared object. Because holders are recycled,
 * onBindViewHolder resets each listener and visibility on every bind.
 */
package cn.zalnefen.client.clockinmerge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.ClockinBean;

import java.util.List;

public class ClockinListAdapter extends RecyclerView.Adapter<ClockinListAdapter.VH> {

    private List<ClockinBean> mValues;
    private Activity activity;
    int listFlag;
    ClickListener listener;

    /**
     * mValues is stored as given rather than copied, so changes the caller makes to that list show
     * up here after a notify call.
     */
    public ClockinListAdapter(Activity activity, int listFlag, List<ClockinBean> mValues, ClickListener listener) {
        this.mValues = mValues;
        this.activity = activity;
        this.listFlag = listFlag;
        this.listener = listener;
    }

    public void clean() {
        mValues.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ClockinBean> values) {
        mValues.clear();
        mValues.addAll(values);
        notifyDataSetChanged();
    }

    public void addData(List<ClockinBean> values) {
        mValues.addAll(values);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clockin, parent, false);
        return new ClockinListAdapter.VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.mItem = mValues.get(position);
        holder.name.setText(holder.mItem.getCompanyName());
        // Shows a 1-based row number, so position 0 is shown as "1".
        holder.tv_index.setText((position + 1) + "");
        holder.location.setText(holder.mItem.getCompanyAddress());

        // A check time of 4 characters or fewer is treated like a missing one and leaves the date
        // line blank.
        if (holder.mItem.getPreCheckTime() == null || holder.mItem.getPreCheckTime().length() < 5) {
            holder.date.setText("");
        } else {
            holder.date.setText("初次巡查时间：" + holder.mItem.getPreCheckTime());
        }
        // With flags 1 and 3 the arrow and delete button are hidden and a tap only shows a toast;
        // flags 0 and 2 send taps and delete taps to the listener.
        if (listFlag == 1 || listFlag == 3) {
            holder.right.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.setToast("已巡查！");
                }
            });
        } else {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(holder.mItem.getCompanyId());
                }
            });
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelClick(holder.mItem.getCompanyId());
                }
            });
        }
        // Only a listFlag of -1 shows the patrol state text; for every other flag the state view
        // is hidden.
        if (listFlag == -1) {//显示巡查状态
            if (holder.mItem.getCheckState() == 1) {
                holder.phone.setText("（已巡查）");
                holder.del.setVisibility(View.GONE);
                holder.right.setVisibility(View.GONE);
                // A patrolled row under flag -1 loses its tap, and the later block leaves it that
                // way.
                holder.layout.setOnClickListener(null);
            } else {
                holder.phone.setText("（未巡查）");
                holder.del.setVisibility(View.VISIBLE);
            }
        } else {
            holder.phone.setVisibility(View.GONE);
        }
        // This block runs last, so its listeners and del text replace any set above for this row,
        // except on a search row already patrolled, which keeps no click.
        // Since holders are recycled, every bind must reset each listener.
        if (holder.mItem.getDelFlag() == 1) {
            holder.del.setText("已申请删除");
            holder.del.setOnClickListener(null);
            holder.right.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.setToast("已申请删除企业无法打卡");
                }
            });
        } else if (listFlag != -1 || holder.mItem.getCheckState() != 1) {
            holder.del.setText("申请删除");
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelClick(holder.mItem.getCompanyId());
                }
            });
            // The arrow is hidden in both branches of this block, so after binding it only stays
            // visible for flag 0 or 2 rows that are not patrolled under flag -1.
            holder.right.setVisibility(View.GONE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener replaces the one set earlier, so it repeats the same rule:
                    // flags 1 and 3 only show a toast.
                    if (listFlag == 1 || listFlag == 3) {
                        ToastUtil.setToast("已巡查！");
                    } else {
                        listener.onClick(holder.mItem.getCompanyId());
                    }
                }
            });
        }
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", holder.mItem.getCompanyName());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(activity, "已复制企业名称到粘贴板", Toast.LENGTH_LONG).show();
                // Returning true marks the long press as handled, so no normal click also fires
                // after the copy.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Listeners read mItem when they fire, not when they are set, so a recycled holder always acts
     * on the row it was last bound to.
     */
    class VH extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView phone;
        public final TextView tv_index;
        public final View right;
        public final TextView location;
        public final RelativeLayout layout;
        public final Button del;
        public final TextView date;

        public ClockinBean mItem;

        public VH(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            phone = view.findViewById(R.id.phone);
            tv_index = view.findViewById(R.id.tv_index);
            right = view.findViewById(R.id.right);
            location = view.findViewById(R.id.location);
            layout = view.findViewById(R.id.layout);
            del = view.findViewById(R.id.del);
            date = view.findViewById(R.id.date);
        }
    }

    /**
     * Both callbacks receive the company id of the row, not its list position.
     */
    interface ClickListener {
        void onClick(int id);

        void onDelClick(int id);
    }
}
