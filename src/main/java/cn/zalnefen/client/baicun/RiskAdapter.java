/*
 * Binds risk-control entries to collapsible rows showing description, measures and category. The
 * set of open rows is kept separately so each row's state survives view recycling. Tapping
 * ll_content toggles the set, the layout and the arrow together.
 */
package cn.zalnefen.client.baicun;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zalnefen.client.R;
import cn.zalnefen.data.RiskControlList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cachapa.expandablelayout.ExpandableLayout;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class RiskAdapter extends BaseQuickAdapter<RiskControlList, BaseViewHolder> {

    /**
     * Keyed by object identity, not equals, so open state follows the exact item instance. Items
     * replaced by new instances, as after a reload, start collapsed.
     */
    private final Set<RiskControlList> expandedItems = Collections.newSetFromMap(new IdentityHashMap<>());

    public RiskAdapter() {
        super(R.layout.ui_item_risk);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskControlList item) {
        helper.setText(R.id.tv_title, item.getRiskDescription());
        helper.setText(R.id.tv_content, "防控措施:" + item.getControlMeasures());
        helper.setText(R.id.tv_class, item.getRiskCategory());
        ExpandableLayout expandableLayout = helper.getView(R.id.expandable_layout);
        LinearLayout linearLayout = helper.getView(R.id.ll_content);
        AppCompatImageView imageView = helper.getView(R.id.iv_indicator);
        boolean expanded = expandedItems.contains(item);
        // Restores the stored state without animation, because a recycled view may still show
        // another item's state.
        expandableLayout.setExpanded(expanded, false);
        imageView.setRotation(expanded ? 180 : 0);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the layout's current state, then updates the set, the layout (animated)
                // and the arrow rotation together.
                if (expandableLayout.isExpanded()) {
                    expandedItems.remove(item);
                    expandableLayout.setExpanded(false);
                    imageView.setRotation(0);
                } else {
                    expandedItems.add(item);
                    expandableLayout.setExpanded(true);
                    imageView.setRotation(180);
                }
            }
        });
    }
}
