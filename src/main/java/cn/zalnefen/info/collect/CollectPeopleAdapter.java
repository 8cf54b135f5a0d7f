/*
 * Each row is bound from the caller's CitizenBean list and gets three listeners that capture that
 * row's bean: the row opens CollectPeopleDetailActivity and the edit button opens
 * InfoCitizenActivity, both with the bean as the "CitizenBean" extra. Delete passes only the id
 * into a dialog, and the adapter neither sends a request nor drops the row itself.
 */
package cn.zalnefen.info.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.info.R;
import cn.zalnefen.info.citizen.InfoCitizenActivity;

import java.util.List;

/**
 * People of one room. A tap opens the read-only detail, "编辑" opens the registration form with the
 * person, and "删除" asks for a reason and hands id and reason to the ClickLister.
 */
public class CollectPeopleAdapter extends RecyclerView.Adapter<CollectPeopleAdapter.MyViewHolder> {

    /**
     * Called with the citizen id and the reason typed into the delete dialog.
     */
    public interface ClickLister {
        void onClick(int citizenid, String reason);
    }

    private Context context;
    private List<CitizenBean> list;
    /**
     * Called only from the dialog's confirm button, and only with a non-empty trimmed reason.
     */
    private ClickLister clickLister;

    /**
     * Keeps the caller's list itself, so the caller refills it and calls notifyDataSetChanged.
     */
    public CollectPeopleAdapter(Context context, List<CitizenBean> list, ClickLister clickLister) {
        this.context = context;
        this.list = list;
        this.clickLister = clickLister;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_info, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CitizenBean bean = list.get(position);
        // Any sex value other than 0 shows 女; a null or empty relation or phone shows nothing
        // after its label rather than the text "null".
        holder.name.setText("姓名：" + bean.getRealName()
                + "\n性别：" + (bean.getSex() == 0 ? "男" : "女")
                + "\n与户主关系：" + (TextUtils.isEmpty(bean.getHouseholderRelation()) ? "" : bean.getHouseholderRelation())
                + "\n手机号码：" + (TextUtils.isEmpty(bean.getPhoneNum()) ? "" : bean.getPhoneNum()));

        // bean is final, so each listener keeps the citizen of the bind it was made in; a rebind
        // of the holder replaces all three listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CollectPeopleDetailActivity.class);
                intent.putExtra("CitizenBean", bean);
                context.startActivity(intent);
            }
        });
        // The buttons of the shared item layout are relabelled here, where CollectHouseAdapter
        // hides the same buttons.
        holder.edit.setText("编辑");
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InfoCitizenActivity.class);
                intent.putExtra("CitizenBean", bean);
                context.startActivity(intent);
            }
        });
        holder.manger.setText("删除");
        holder.manger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is needed for the delete, so the rest of the bean is not passed on.
                showDeleteDialog(bean.getId());
            }
        });
    }

    /**
     * The reason must not be empty; the request itself is left to the ClickLister.
     */
    private void showDeleteDialog(final int citizenid) {
        final EditText reason = new EditText(context);
        reason.setHint("请输入删除原因");
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setMessage("申请删除");
        dialog.setView(reason);
        // With an empty reason a toast shows and nothing is sent; the dialog still closes after
        // this handler, so the user must tap delete again.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // trim() makes a reason of only spaces count as empty.
                String text = reason.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.setToast("请输入删除原因");
                    return;
                }
                clickLister.onClick(citizenid, text);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Nothing is sent on cancel; the dialog only closes.
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Same view ids as the holder in CollectHouseAdapter, since both inflate item_list_info.
     */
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
