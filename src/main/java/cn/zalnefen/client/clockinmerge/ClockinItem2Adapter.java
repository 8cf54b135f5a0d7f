/*
 * Binds a list of CheckSectionBean check items into rows that show a running number, the item
 * text, a comply / not-comply radio pair and one after-rectification photo slot. The radio choice
 * is written back into the bean as clicked 1 or 0, and the photo slot is driven by the bean's
 * afterImgUrl. Taking a photo is handed to the AddClickListener with the row position and type 2,
 * and the host then stores the result in the bean. setData swaps the list reference without
 * notifying the RecyclerView, so callers have to trigger a refresh themselves.
 */
package cn.zalnefen.client.clockinmerge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.HttpUrl;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.CheckSectionBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

class ClockinItem2Adapter extends RecyclerView.Adapter<ClockinItem2Adapter.VH> {

    /**
     * Starts empty, so getItemCount returns 0 before setData. After setData the caller's own list
     * is used directly, and the listeners edit its beans in place.
     */
    private List<CheckSectionBean> mValues = new ArrayList<>();
    private Context context;
    private ClockinItem2Adapter.AddClickListener addClickListener;

    public ClockinItem2Adapter(Context cxt, AddClickListener addClickListener) {
        context = cxt;
        this.addClickListener = addClickListener;
    }

    public void setData(List<CheckSectionBean> mValues) {
        this.mValues = mValues;
    }

    @Override
    public ClockinItem2Adapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clock, parent, false);
        return new VH(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ClockinItem2Adapter.VH holder, final int position) {

        // Rows are recycled, so every view state below is reset from the bean on each bind instead
        // of being kept from the previous item.
        holder.mItem = mValues.get(position);
        holder.addLayout.setVisibility(View.GONE);//默认所有的item拍照按钮都是隐藏的
        holder.type.setText((position + 1) + ".");
        holder.title.setText(holder.mItem.getCheckSection());

        //处理照片相关数据
        holder.addImageLayout.setVisibility(View.VISIBLE);
        // Cancels any Glide load still running for this recycled view, so an older item's photo
        // cannot land here after the default icon is set.
        Glide.with(context).clear(holder.addImage);
        holder.addImage.setImageResource(R.mipmap.zhenggaihou);
        holder.del.setVisibility(View.GONE);
        // Removing the listener first matters: setChecked or clearCheck below would otherwise fire
        // it. clearCheck reports checkedId -1, which the else branch would store as clicked 0 on
        // an item that has no answer.
        holder.radio.setOnCheckedChangeListener(null);
        if (holder.mItem.getClicked() != null) {
            if (holder.mItem.getClicked() == 1) {
                holder.radio1.setChecked(true);
            } else {
                holder.radio2.setChecked(true);
            }
        } else {
            holder.radio.clearCheck();
        }

        if (!TextUtils.isEmpty(holder.mItem.getAfterImgUrl())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.nodata)
                    .fallback(R.mipmap.nodata)
                    .error(R.mipmap.nodata);
            // Values containing "http" are used as full URLs; others are treated as relative, e.g.
            // "up/a.jpg" loads HttpUrl.BASE_IMG_URL + "up/a.jpg".
            Glide.with(context).load(holder.mItem.getAfterImgUrl().contains("http") ? holder.mItem.getAfterImgUrl() : HttpUrl.BASE_IMG_URL + holder.mItem.getAfterImgUrl()).apply(options).into(holder.addImage);
            holder.del.setVisibility(View.VISIBLE);
            holder.addImageLayout.setVisibility(View.VISIBLE);
        }

        //添加照片
        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no choice made the user gets a prompt, and the listener below is called in
                // both cases.
                if (holder.mItem.getClicked() == null) {
                    ToastUtil.setToast("请选择检查项是否符合");
                }
                // position is the value captured at bind time; 2 marks the after-rectification
                // photo.
                addClickListener.addImage(position, 2);
            }
        });

        //删除照片
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mItem.setAfterImgUrl(null);
                holder.addImage.setImageResource(R.mipmap.add_image);
                holder.del.setVisibility(View.GONE);

            }
        });

        // Attached only after the saved choice has been restored, so only user taps reach it:
        // radio1 stores 1 and any other id stores 0.
        holder.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {//符合
                    holder.mItem.setClicked(1);
                } else {
                    holder.mItem.setClicked(0);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds one row's views plus the bean bound last, which the click listeners read when they
     * fire.
     */
    class VH extends RecyclerView.ViewHolder {
        public final TextView type;//序号
        public final TextView title;//内容
        public final RadioGroup radio;//单选按钮父容器
        public final RadioButton radio1;//单选按钮
        public final RadioButton radio2;//单选按钮
        public final ImageView addImage;
        public final ImageView del;
        public final RelativeLayout addImageLayout;
        public final LinearLayout addLayout;
        public CheckSectionBean mItem;

        public VH(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.type);
            title = (TextView) view.findViewById(R.id.title);
            radio = (RadioGroup) view.findViewById(R.id.radio);
            radio1 = (RadioButton) view.findViewById(R.id.radio1);
            radio2 = (RadioButton) view.findViewById(R.id.radio2);
            addImage = (ImageView) view.findViewById(R.id.addImage);
            del = (ImageView) view.findViewById(R.id.del);
            addImageLayout = (RelativeLayout) view.findViewById(R.id.addImageLayout);
            addLayout = (LinearLayout) view.findViewById(R.id.addLayout);
        }
    }

    //事件监听接口
    interface DelClickListener {
        void delImage(int position, int type);
    }

    interface AddClickListener {
        void addImage(int position, int type);
    }
}
