/*
 * Abstract base for form rows built on a LinearLayout: each subclass inflates its own layout,
 * fills it from a SectionBean in setData, and reports the user's answer as a string from getValue.
 */
package cn.zalnefen.client.yiqing.xItems;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zalnefen.data.model.bean.SectionBean;

public abstract class SectionItem extends LinearLayout {

    public SectionItem(Context context) {
        super(context);
    }
    public SectionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setTitle(String title);
    public abstract String getValue();
    public abstract void setData(Activity activity, SectionBean sectionBean);

}
