/*
 * Single-choice form row. The Context constructor inflates a layout holding a title and a
 * RadioGroup, and setData adds one radio button for each item of the SectionBean. A listener on
 * each button stores the checked item's name in a field, and getValue returns that field.
 */
package cn.zalnefen.client.yiqing.xItems;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.SectionBean;

public class SectionItem1 extends SectionItem {

    private TextView title;
    private RadioGroup radiogroup;
    private Activity activity;
    /**
     * Name of the most recently checked item. It stays null until the user checks a button and is
     * not cleared on uncheck, so the group's single selection is what keeps it current.
     */
    private String value;

    public SectionItem1(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_yiqing_item2, this);
        title = findViewById(R.id.title);
        radiogroup = findViewById(R.id.radiogroup);
    }
    public SectionItem1(Context context, AttributeSet attrs) {super(context, attrs);}

    public void setTitle(String title){ this.title.setText(title); }
    public String getValue(){ return value; }

    @Override
    public void setData(Activity activity, SectionBean sectionBean) {
        this.activity = activity;
        title.setText(sectionBean.getTitle());
        // With no item list only the title is shown, so the group stays empty and getValue returns
        // null.
        if(sectionBean.getItems() == null) return;
        for (SectionBean.ItemsBean itemsBean : sectionBean.getItems()) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(itemsBean.getName());
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the checked side of a change is recorded: switching from A to B ignores
                    // A's unchecked event, and B then sets value to B.
                    if(isChecked) value = itemsBean.getName();
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,0);
            radioButton.setLayoutParams(layoutParams);
            radiogroup.addView(radioButton);
        }
    }

}
