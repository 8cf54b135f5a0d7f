/*
 * Multiple-choice form row. The Context constructor inflates a layout with a title and a flow
 * layout, and setData adds one CheckBox for each item to both the flow layout and the boxes list.
 * getValue reads the checked state back from that list each time it is called.
 */
package cn.zalnefen.client.yiqing.xItems;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

public class SectionItem2 extends SectionItem {

    private TextView title;
    private BGAFlowLayout flowLayout;
    private Activity activity;

    /**
     * Holds every box added by setData in insertion order; calling setData again appends more
     * boxes rather than replacing these.
     */
    private List<CheckBox> boxes = new ArrayList<>();

    public SectionItem2(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_yiqing_item3, this);
        title = findViewById(R.id.title);
        flowLayout = findViewById(R.id.flowlayout);
    }
    public SectionItem2(Context context, AttributeSet attrs) {super(context, attrs);}

    public void setTitle(String title){ this.title.setText(title); }
    /**
     * Joins the texts of checked boxes with commas and then drops the trailing comma. With A and C
     * checked out of A, B, C, the loop builds "A,C," and the method returns "A,C". With nothing
     * checked it returns null, not an empty string.
     */
    public String getValue(){
        String s = "";
        for(CheckBox box:boxes){
            if(box.isChecked()){
                s += box.getText().toString() + ",";
            }
        }
        return TextUtils.isEmpty(s) ? null : s.substring(0,s.length()-1);
    }

    @Override
    public void setData(Activity activity, SectionBean sectionBean) {
        this.activity = activity;
        title.setText(sectionBean.getTitle());
        if(sectionBean.getItems() == null) return;
        for (SectionBean.ItemsBean itemsBean : sectionBean.getItems()) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(itemsBean.getName());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,0);
            checkBox.setLayoutParams(layoutParams);
            flowLayout.addView(checkBox);
            boxes.add(checkBox);
        }
    }

}
