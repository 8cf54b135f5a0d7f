/*
 * Binds CheckSectionBean check items into rows with a comply / not-comply choice, a
 * before-rectification photo slot, and a rectification section that has its own choice and an
 * after photo. The comply choice is stored as clicked 1 or 0 and drives two helpers: hideImg shows
 * the before slot or clears imgUrl, and hideZhenggai shows the rectification section or clears
 * rectifyType and afterImgUrl. Photo taps go to AddClickListener with type 1 for the before slot
 * and 2 for the after slot. onBindViewHolder attaches the listeners before it restores the saved
 * choice, so the restore runs through the same rules and can clear bean fields that no longer fit.
 */
package cn.zalnefen.client.clockinmerge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.HttpUrl;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.CheckSectionBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

class ClockinItemAdapter extends RecyclerView.Adapter<ClockinItemAdapter.VH> {

    /**
     * Null until setData runs, so setData has to be called before the RecyclerView asks for the
     * item count; the listeners mutate its beans in place.
     */
    private List<CheckSectionBean> mValues;
    private Context context;
    private AddClickListener addClickListener;

    public void setData(List<CheckSectionBean> mValues) {
        this.mValues = mValues;
    }

    public ClockinItemAdapter(Context cxt, AddClickListener addClickListener) {
        context = cxt;
        this.addClickListener = addClickListener;
    }

    @Override
    public ClockinItemAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clock, parent, false);
        return new VH(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final ClockinItemAdapter.VH holder, final int position) {

        holder.mItem = mValues.get(position);
        // Only an unanswered item needs the group cleared here. The listener is removed first so
        // that clearCheck does not write clicked 0 into the item; answered items are checked again
        // further down, after the new listener is set.
        if (holder.mItem.getClicked() == null) {
            holder.radio.setOnCheckedChangeListener(null);
            holder.radio.clearCheck();
        }
        holder.type.setText((position + 1) + ".");
        holder.title.setText(holder.mItem.getCheckSection());
        // Delete icons and the rectification section start hidden and are shown again below only
        // when the bean has the data or the choice that needs them.
        holder.del.setVisibility(View.GONE);
        holder.del_2.setVisibility(View.GONE);
        holder.addLayout.setVisibility(View.GONE);//默认所有的item拍照按钮都是隐藏的


        //添加照片
        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 asks the host for the before photo (imgUrl), and 2 below asks for the after
                // photo (afterImgUrl).
                addClickListener.addImage(position, 1);
            }
        });
        holder.addImage_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickListener.addImage(position, 2);
            }
        });

        //删除照片
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mItem.setImgUrl(null);
                holder.addImage.setImageResource(R.mipmap.zhenggaiqian);
                holder.del.setVisibility(View.GONE);

            }
        });

        //删除照片
        holder.del_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mItem.setAfterImgUrl(null);
                holder.addImage_2.setImageResource(R.mipmap.zhenggaihou);
                holder.del_2.setVisibility(View.GONE);

            }
        });

        //监听单选按钮
        holder.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {//符合
                    holder.mItem.setClicked(1);
                    // The before slot stays when updateImgFlag is 2, or when isHasImg is 1 and
                    // updateImgFlag equals the chosen answer. For example, with isHasImg 1 and
                    // updateImgFlag 0, choosing comply hides the slot and clears imgUrl, while
                    // choosing not-comply keeps it.
                    hideImg(holder, holder.mItem.getUpdateImgFlag() == 2 || (holder.mItem.getIsHasImg() == 1 && holder.mItem.getUpdateImgFlag() == 1) ? true : false);
                    // The rectification section is kept only when the answer equals
                    // exceptionValue, which is 1 on this branch.
                    hideZhenggai(holder, holder.mItem.getExceptionValue() == 1 ? true : false);

                } else {
                    holder.mItem.setClicked(0);
                    hideImg(holder, holder.mItem.getUpdateImgFlag() == 2 || (holder.mItem.getIsHasImg() == 1 && holder.mItem.getUpdateImgFlag() == 0) ? true : false);
                    hideZhenggai(holder, holder.mItem.getExceptionValue() == 0 ? true : false);
                }
            }
        });
        holder.radio21.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // rectifyType 1 means an after photo is wanted, so its slot is shown.
                    holder.mItem.setRectifyType(1);
                    holder.addImageLayout_2.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.radio22.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // rectifyType 2 drops any after photo and hides its slot.
                    holder.mItem.setRectifyType(2);
                    holder.mItem.setAfterImgUrl(null);
                    holder.addImageLayout_2.setVisibility(View.GONE);
                    holder.addImage_2.setImageResource(R.mipmap.zhenggaihou);
                    holder.del_2.setVisibility(View.GONE);
                }
            }
        });

        // Restoring the choice here fires the radio listener above whenever the checked button
        // changes. hideImg and hideZhenggai then reapply their rules and may clear imgUrl,
        // afterImgUrl and rectifyType before those fields are read below.
        if (holder.mItem.getClicked() != null) {
            if (holder.mItem.getClicked() == 1) {
                holder.radio1.setChecked(true);
                // Same before-slot rule as in the listener, repeated here because the listener
                // does not fire when the holder already shows this button.
                if ((holder.mItem.getIsHasImg() == 1 && holder.mItem.getUpdateImgFlag() == 1) || holder.mItem.getUpdateImgFlag() == 2) {
                    holder.addImageLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.addImageLayout.setVisibility(View.GONE);
                }

            } else {
                holder.radio2.setChecked(true);
                if ((holder.mItem.getIsHasImg() == 1 && holder.mItem.getUpdateImgFlag() == 0) || holder.mItem.getUpdateImgFlag() == 2) {
                    holder.addImageLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.addImageLayout.setVisibility(View.GONE);
                }
            }
            // intValue unboxes clicked. For example, with exceptionValue 0, clicked 0 shows the
            // rectification section and clicked 1 hides it.
            if (holder.mItem.getClicked().intValue() == holder.mItem.getExceptionValue()) {
                holder.addLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addLayout.setVisibility(View.GONE);
            }
        }
        //处理照片相关数据
        if (TextUtils.isEmpty(holder.mItem.getImgUrl())) {
            holder.addImage.setImageResource(R.mipmap.zhenggaiqian);
            holder.del.setVisibility(View.GONE);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.nodata)
                    .fallback(R.mipmap.nodata)
                    .error(R.mipmap.nodata);
            // Full URLs containing "http" load as they are; other values are appended to
            // HttpUrl.BASE_IMG_URL.
            Glide.with(context).load(holder.mItem.getImgUrl().contains("http") ? holder.mItem.getImgUrl() : HttpUrl.BASE_IMG_URL + holder.mItem.getImgUrl()).apply(options).into(holder.addImage);
            holder.del.setVisibility(View.VISIBLE);
            holder.addImageLayout.setVisibility(View.VISIBLE);

        }
        // Rectify type 0 from hideZhenggai matches neither choice, so the rectify radios are
        // cleared.
        if (holder.mItem.getRectifyType() == 1) {
            // setChecked also fires the radio21 listener, which sets rectifyType 1 again and shows
            // the after slot.
            holder.radio21.setChecked(true);
            holder.addImageLayout_2.setVisibility(View.VISIBLE);
        } else if (holder.mItem.getRectifyType() == 2) {
            holder.radio22.setChecked(true);
            holder.addImageLayout_2.setVisibility(View.GONE);
        } else {
            holder.radio02.clearCheck();
            holder.addImageLayout_2.setVisibility(View.GONE);
        }
        // An existing after photo also shows its slot, whatever rectifyType is. Otherwise any
        // pending Glide load is cancelled before the placeholder is set, so a recycled row shows
        // no stale photo.
        if (!TextUtils.isEmpty(holder.mItem.getAfterImgUrl())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.nodata)
                    .fallback(R.mipmap.nodata)
                    .error(R.mipmap.nodata);
            Glide.with(context).load(holder.mItem.getAfterImgUrl().contains("http") ? holder.mItem.getAfterImgUrl() : HttpUrl.BASE_IMG_URL + holder.mItem.getAfterImgUrl()).apply(options).into(holder.addImage_2);
            holder.del_2.setVisibility(View.VISIBLE);
            holder.addImageLayout_2.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).clear(holder.addImage_2);
            holder.addImage_2.setImageResource(R.mipmap.zhenggaihou);
            holder.del_2.setVisibility(View.GONE);
        }
    }

    //显示或隐藏拍照按钮以及照片
    private void hideImg(VH holder, boolean isShow) {
        // Hiding is destructive: the bean's imgUrl is set to null, so switching the answer back
        // does not bring the photo back.
        if (isShow) {
            holder.addImageLayout.setVisibility(View.VISIBLE);

        } else {
            holder.mItem.setImgUrl(null);
            holder.addImageLayout.setVisibility(View.GONE);
            holder.addImage.setImageResource(R.mipmap.zhenggaiqian);
            holder.del.setVisibility(View.GONE);
        }
    }

    //显示或隐藏整改选项，隐藏时清空整改数据
    private void hideZhenggai(VH holder, boolean isShow) {
        if (isShow) {
            holder.addLayout.setVisibility(View.VISIBLE);
        } else {
            // Clearing radio02 fires the radio21 and radio22 listeners only with isChecked false,
            // which they ignore, so the bean fields are reset directly below.
            holder.addLayout.setVisibility(View.GONE);
            holder.radio02.clearCheck();
            // 0 is the "no rectify choice" value, for which onBindViewHolder clears the radios.
            holder.mItem.setRectifyType(0);
            holder.mItem.setAfterImgUrl(null);
            holder.addImageLayout_2.setVisibility(View.GONE);
            holder.addImage_2.setImageResource(R.mipmap.zhenggaihou);
            holder.del_2.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's views and the bean bound last; the listeners read holder.mItem when they
     * fire, so they act on the item currently bound to this row.
     */
    class VH extends RecyclerView.ViewHolder {
        public final TextView type;//序号
        public final TextView title;//内容
        public final RadioGroup radio;//单选按钮父容器
        public final RadioGroup radio02;//单选按钮父容器
        public final RadioButton radio1;//单选按钮
        public final RadioButton radio2;//单选按钮
        public final RadioButton radio21;//单选按钮
        public final RadioButton radio22;//单选按钮
        public final ImageView addImage;
        public final ImageView del;
        public final RelativeLayout addImageLayout;
        public final LinearLayout addLayout;
        public final ImageView addImage_2;
        public final ImageView del_2;
        public final RelativeLayout addImageLayout_2;
        public CheckSectionBean mItem;

        public VH(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.type);
            title = (TextView) view.findViewById(R.id.title);
            radio = (RadioGroup) view.findViewById(R.id.radio);
            radio02 = (RadioGroup) view.findViewById(R.id.radio02);
            radio1 = (RadioButton) view.findViewById(R.id.radio1);
            radio2 = (RadioButton) view.findViewById(R.id.radio2);
            radio21 = (RadioButton) view.findViewById(R.id.radio21);
            radio22 = (RadioButton) view.findViewById(R.id.radio22);
            addImage = (ImageView) view.findViewById(R.id.addImage);
            del = (ImageView) view.findViewById(R.id.del);
            addImageLayout = (RelativeLayout) view.findViewById(R.id.addImageLayout);
            addLayout = (LinearLayout) view.findViewById(R.id.addLayout);
            addImage_2 = (ImageView) view.findViewById(R.id.addImage_2);
            del_2 = (ImageView) view.findViewById(R.id.del_2);
            addImageLayout_2 = (RelativeLayout) view.findViewById(R.id.addImageLayout_2);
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
