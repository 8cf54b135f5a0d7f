/*
 * Binds each PersonalBean as a labelled attribute row. The row is either a free-text EditText or a
 * tap-to-choose TextView, depending on isEdittext. Only the choose view reports clicks, through
 * the adapter's child click listener, so picking a value is handled outside this class.
 */
package cn.zalnefen.client.dangqihong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.PersonalBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PersonalAdapter extends BaseQuickAdapter<PersonalBean,BaseViewHolder> {
    public PersonalAdapter() {
        super(R.layout.ui_item_personal);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalBean item) {
        helper.addOnClickListener(R.id.tv_options);
        // Each branch sets both views' visibility because recycled rows switch between the two
        // kinds. The hint joins a prompt with the attribute name.
        if (item.isEdittext()){
            helper.getView(R.id.tv_options).setVisibility(View.GONE);
            helper.getView(R.id.et_text).setVisibility(View.VISIBLE);
            ((EditText)helper.getView(R.id.et_text)).setHint("请输入"+item.getAttrName());
            ((EditText)helper.getView(R.id.et_text)).setText(item.getValue());
        }else {
            helper.getView(R.id.tv_options).setVisibility(View.VISIBLE);
            helper.getView(R.id.et_text).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.tv_options)).setHint("请选择"+item.getAttrName());
            helper.setText(R.id.tv_options,item.getValue());
        }
        helper.setText(R.id.tv_text,item.getAttrName());
    }
}
