/*
 * Binds each CheckSectionBean to an item_clock row: a numbered title, a two-way radio choice that
 * is written back into the bean as clicked 1 or 0, a first image slot, and a second section with
 * its own radio group and image slot. The constructor's type picks the mode. With type 0, the
 * radio choice decides which slots show, and it clears image URLs or rectify data that no longer
 * apply. With any other type, the first slot always shows and the after-image is drawn there. The
 * bean is the shared state: listeners change it so that a later rebind restores the same view.
 */
package cn.zalnefen.client.clockinmerge;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.zalleren.pack.HttpUrl;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.CheckSectionBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewClockinItemAdapter2 extends BaseQuickAdapter<CheckSectionBean, BaseViewHolder> {
    /**
     * Fixed at construction. Only 0 turns on the radio-driven show and hide logic; every other
     * value skips it.
     */
    int type;
    public NewClockinItemAdapter2(int type) {
        super(R.layout.item_clock);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CheckSectionBean item) {
        // These clicks reach the adapter's item-child click listener, so adding and deleting
        // images is handled outside this class.
        helper.addOnClickListener(R.id.addImage);
        helper.addOnClickListener(R.id.addImage_2);
        helper.addOnClickListener(R.id.del);
        helper.addOnClickListener(R.id.del_2);
        // Numbering is 1-based from the adapter position, so position 0 shows "1.".
        helper.setText(R.id.type, (helper.getAdapterPosition() + 1) + ".");
        helper.setText(R.id.title, item.getCheckSection());
        RadioGroup radioGroup = helper.getView(R.id.radio);
        RadioGroup radio02 = helper.getView(R.id.radio02);
        RadioButton radio1 = helper.getView(R.id.radio1);
        RadioButton radio2 = helper.getView(R.id.radio2);
        RadioButton radio21 = helper.getView(R.id.radio21);
        RadioButton radio22 = helper.getView(R.id.radio22);
        ImageView imageView = helper.getView(R.id.addImage);
        ImageView del = helper.getView(R.id.del);
        RelativeLayout addImageLayout = helper.getView(R.id.addImageLayout);
        LinearLayout addLayout = helper.getView(R.id.addLayout);
        ImageView imageView_02 = helper.getView(R.id.addImage_2);
        ImageView del2 = helper.getView(R.id.del_2);
        RelativeLayout addImageLayout_2 = helper.getView(R.id.addImageLayout_2);
        // Rows are recycled, so each bind first resets these views to hidden and the branches
        // below turn on only what this item needs.
        del.setVisibility(View.GONE);
        del2.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
        if (type != 0)
            ((RelativeLayout) helper.getView(R.id.addImageLayout)).setVisibility(View.VISIBLE);
        else
            ((RelativeLayout) helper.getView(R.id.addImageLayout)).setVisibility(View.GONE);
        // The old listener is detached first so that clearing a recycled row does not call the
        // previous binding's listener, which holds the previous item and would set its clicked to
        // 0.
        radioGroup.setOnCheckedChangeListener(null);
        // A null clicked means no choice has been made yet, so the recycled group is cleared. A
        // non-null value is restored further down, for type 0 only.
        if (item.getClicked() == null)
            radioGroup.clearCheck();
        // radio1 records clicked 1. Any other id, including -1 from clearCheck, records 0. For
        // type 0, both slots are then re-evaluated against the new choice.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    item.setClicked(1);
                    if (type == 0) {
                        // The first slot stays when the item has images and the update flag is 2
                        // or equals the choice. For example, flag 1 with clicked 1 keeps it, while
                        // flag 0 hides it and drops imgUrl.
                        hideImg(item.getIsHasImg() == 1 && (2 == item.getUpdateImgFlag() || item.getClicked().intValue() == item.getUpdateImgFlag()), item, addImageLayout, del, imageView);
                        // The rectify section opens when the choice equals exceptionValue; clicked
                        // is 1 here, so the test becomes exceptionValue == 1.
                        hideZhenggai(1 == item.getExceptionValue(), item, addLayout, radio02, addImageLayout_2, imageView_02, del2);
                    }
                } else {
                    item.setClicked(0);
                    if (type == 0) {
                        hideImg(item.getIsHasImg() == 1 && (2 == item.getUpdateImgFlag() ||  item.getClicked().intValue() == item.getUpdateImgFlag()), item, addImageLayout, del, imageView);
                        // The same match with clicked 0: exceptionValue 0 opens the section, and
                        // any other value closes it and resets its rectify type and after-image.
                        hideZhenggai(item.getExceptionValue() == 0, item, addLayout, radio02, addImageLayout_2, imageView_02, del2);
                    }
                }
            }

        });
        // Unchecked events are ignored, so that unchecking one button does not undo the other's
        // choice. rectifyType 1 shows the second slot and keeps its image.
        radio21.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setRectifyType(1);
                    addImageLayout_2.setVisibility(View.VISIBLE);
                }
            }
        });
        // rectifyType 2 hides the second slot and discards the after-image, putting the
        // placeholder back.
        radio22.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setRectifyType(2);
                    item.setAfterImgUrl(null);
                    addImageLayout_2.setVisibility(View.GONE);
                    imageView_02.setImageResource(R.mipmap.zhenggaihou);
                    del2.setVisibility(View.GONE);
                }
            }
        });
        // Restores the saved state for type 0. setChecked runs the group listener attached above,
        // so the restore also re-applies hideImg and hideZhenggai to the bean.
        if (type == 0) {
            if (item.getClicked() != null) {
                if (item.getClicked().intValue() == 1) {
                    radio1.setChecked(true);
                    // For clicked 1, the slot shows when the item has images and the update flag
                    // is 1 or 2.
                    if (1 == item.getIsHasImg()
                            && (1 == item.getUpdateImgFlag() || 2 == item.getUpdateImgFlag())) {
                        addImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        addImageLayout.setVisibility(View.GONE);
                    }
                } else {
                    radio2.setChecked(true);
                    // For clicked 0, the same rule applies with update flag 0 or 2.
                    if (1 == item.getIsHasImg()
                            && (0 == item.getUpdateImgFlag() || 2 == item.getUpdateImgFlag())) {
                        addImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        addImageLayout.setVisibility(View.GONE);
                    }
                }
                // The rectify section shows only while the current choice equals exceptionValue.
                if(item.getClicked().intValue() ==  item.getExceptionValue()){
                    addLayout.setVisibility(View.VISIBLE);
                }else{
                    addLayout.setVisibility(View.GONE);
                }
            }
            // An empty or null imgUrl shows the placeholder without a delete button. A present URL
            // is loaded and makes the slot visible, whatever the checks above decided.
            if (TextUtils.isEmpty(item.getImgUrl())) {
                imageView.setImageResource(R.mipmap.zhenggaiqian);
                del.setVisibility(View.GONE);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.nodata)
                        .fallback(R.mipmap.nodata)
                        .error(R.mipmap.nodata);
                // A value that contains "http" is loaded as it is; any other value is appended to
                // HttpUrl.BASE_IMG_URL.
                Glide.with(mContext)
                        .load(item.getImgUrl().contains("http")?item.getImgUrl():HttpUrl.BASE_IMG_URL + item.getImgUrl())  // 导入图片的地址，可以是url；
                        .apply(requestOptions)
                        .into(imageView);
                del.setVisibility(View.VISIBLE);
                addImageLayout.setVisibility(View.VISIBLE);
            }
            // A rectifyType other than 1 or 2 clears radio02 and hides its slot.
            if (item.getRectifyType() == 1) {
                radio21.setChecked(true);
                addImageLayout_2.setVisibility(View.VISIBLE);
            } else if (item.getRectifyType() == 2) {
                radio22.setChecked(true);
                addImageLayout_2.setVisibility(View.GONE);
            } else {
                radio02.clearCheck();
                addImageLayout_2.setVisibility(View.GONE);
            }
        }

        // The after-image goes into the second slot for type 0 and into the first slot otherwise,
        // and the matching delete button is shown with it.
        if (!TextUtils.isEmpty(item.getAfterImgUrl())) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.nodata)
                    .fallback(R.mipmap.nodata)
                    .error(R.mipmap.nodata);
            Glide.with(mContext)
                    .load(item.getAfterImgUrl().contains("http")?item.getAfterImgUrl():HttpUrl.BASE_IMG_URL + item.getAfterImgUrl())  // 导入图片的地址，可以是url；
                    .apply(requestOptions)
                    .into(type == 0 ? imageView_02 : imageView);
            if (type == 0)
                del2.setVisibility(View.VISIBLE);
            else
                del.setVisibility(View.VISIBLE);
            addImageLayout_2.setVisibility(View.VISIBLE);
        } else {
            // Clearing the Glide request before setting the placeholder stops a pending load for a
            // previous item from landing on this recycled view.
            Glide.with(mContext).clear(type == 0 ? imageView_02 : imageView);
            (type == 0 ? imageView_02 : imageView).setImageResource(type == 0 ? R.mipmap.zhenggaihou : R.mipmap.zhenggaiqian);
        }
    }
    /**
     * Keeps the first slot when aBoolean holds. Otherwise it hides the slot and discards the
     * item's imgUrl, so a change of choice also drops the picture.
     */
    private void hideImg(Boolean aBoolean, CheckSectionBean item, RelativeLayout addImageLayout, ImageView del, ImageView imageView) {
        if (aBoolean) {
            addImageLayout.setVisibility(View.VISIBLE);
        } else {
            item.setImgUrl(null);
            addImageLayout.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.zhenggaiqian);
            del.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the section when aBoolean holds. Otherwise it hides the section and resets the radio
     * group, sets rectifyType to 0 and clears afterImgUrl, so the bean keeps no stale rectify
     * data.
     */
    private void hideZhenggai(Boolean aBoolean, CheckSectionBean item, LinearLayout addLayout, RadioGroup radio02, RelativeLayout addImageLayout_2, ImageView imageView_02, ImageView del) {
        if (aBoolean) {
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.GONE);
            radio02.clearCheck();
            item.setRectifyType(0);
            item.setAfterImgUrl(null);
            addImageLayout_2.setVisibility(View.GONE);
            imageView_02.setImageResource(R.mipmap.zhenggaihou);
            del.setVisibility(View.GONE);
        }
    }
}
