/*
 * Form row with a title and a text box, inflated from the input layout. ReleaseInfoActivity uses
 * it for beans with input type 1 and later reads its et_content by id.
 */
package cn.zalnefen.client.baicun;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalnefen.client.R;
import cn.zalnefen.client.yiqing.xItems.SectionItem;
import cn.zalnefen.data.model.bean.SectionBean;

public class SectionItemInput extends SectionItem {

    TextView tv_title;
    EditText et_content;

    public SectionItemInput(Context context) {
        super(context);
        // Inflating with this as root attaches the layout as children, so the lookups below search
        // inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_item_section_input,this);
        tv_title = view.findViewById(R.id.tv_title);
        et_content = view.findViewById(R.id.et_content);
    }


    @Override
    public void setTitle(String title) {
        tv_title.setText(title);
        // The hint is "请输入" (please enter) followed by the title.
        et_content.setHint("请输入"+title);
    }

    @Override
    public String getValue() {
        // Returns the raw text, untrimmed.
        return et_content.getText().toString();
    }

    @Override
    public void setData(Activity activity, SectionBean bean) {
        tv_title.setText(bean.getTitle());
        et_content.setHint("请输入"+bean.getTitle());
        // Sets the same title and hint as setTitle, then prefills the box with the bean's current
        // value.
        et_content.setText(bean.getInputSection());
    }
}
