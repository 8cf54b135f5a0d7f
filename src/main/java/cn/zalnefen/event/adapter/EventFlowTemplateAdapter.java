/*
 * Renders an event's flow steps as a template. Each row's title is chosen by the step's sort. The
 * indicator is green when any handler has a handle time and red for the active step. A horizontal
 * nested list of handlers comes from EventFlowUserAdapter. The constructor copies the event's
 * steps and may drop the last one. onBindViewHolder decides per row whether the nested list may
 * show the current-user marker, passing that as the redPoint flag.
 */
package cn.zalnefen.event.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsBean;
import cn.zalnefen.data.model.bean.FlowsBean;
import cn.zalnefen.event.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 事件流程模板
 * </pre>
 */
public class EventFlowTemplateAdapter extends RecyclerView.Adapter<EventFlowTemplateAdapter.ViewHolder> {
	
	private List<EventFlowsBean> mValues = new ArrayList<>();
	private Activity activity;
	private EventFlowsBean currentFlowsBean;
	private boolean change;
	private EventDetailBean eventDetailBean;
	private OnChangeUserListener changeUserListener;
	
	public EventFlowTemplateAdapter(Activity activity, EventDetailBean eventDetailBean,
									EventFlowsBean currentFlowsBean, boolean change) {
		this.activity = activity;
		this.change = change;
		this.currentFlowsBean = currentFlowsBean;
		this.eventDetailBean = eventDetailBean;
		// Copies the step references into the adapter's own list, so removing a step here leaves
		// the event's list intact.
		mValues.addAll(eventDetailBean.getFlows());
		// The last step is dropped only when isPaiFa is not 2 and isUrgent is 0. For example,
		// isPaiFa 1 and isUrgent 0 drops it, while isPaiFa 2 or isUrgent 1 keeps all steps. When
		// it is dropped, the list must hold at least one step.
		if (eventDetailBean.getIsPaiFa() != 2 && eventDetailBean.getIsUrgent() == 0) {
			mValues.remove(mValues.size() - 1);
		}
	}
	
	@Override
	public int getItemCount() {
		return mValues.size();
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_event_flow_temp, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.eventFlowsBean = mValues.get(position);
		// Sort 1 shows the department name, sort 2 the grid title, and sort 3 or any other value
		// the second grid title.
		switch (holder.eventFlowsBean.getSort()) {
			case 1:
				holder.handle_name.setText(holder.eventFlowsBean.getDepartName());
				break;
			case 2:
				holder.handle_name.setText(holder.eventFlowsBean.getGridTitle());
				break;
			case 3:
				holder.handle_name.setText(holder.eventFlowsBean.getGrid2Title());
				break;
			default:
				holder.handle_name.setText(holder.eventFlowsBean.getGrid2Title());
				break;
		}
		// Any handler with a non-empty handle time makes the step green, unless the red rule below
		// overrides it.
		FlowsBean handled = null;
		for (int i = 0; i < holder.eventFlowsBean.getFlows().size(); i++) {
			FlowsBean irFlowsBean = holder.eventFlowsBean.getFlows().get(i);
			if (!TextUtils.isEmpty(irFlowsBean.getHandleTime())) {
				handled = irFlowsBean;
			}
		}
		if (handled == null) {
			holder.step.setBackground(null);
		} else {
			holder.step.setBackgroundColor(Color.GREEN);
		}
		boolean redPoint = true;
		// Red and the marker flag apply only when a current step exists and the state is not 7, 2
		// or 6. If isPassDepart is positive, only position 0 qualifies. Otherwise a row qualifies
		// when its sort equals the current step's sort.
		if (currentFlowsBean != null &&
				eventDetailBean.getState() != 7 &&
				eventDetailBean.getState() != 2 &&
				eventDetailBean.getState() != 6) {
			if (eventDetailBean.getIsPassDepart() > 0) {
				if(0 == position) {
					holder.step.setBackgroundColor(Color.RED);
				}else {
					redPoint=false;
				}
			} else if (holder.eventFlowsBean.getSort() == currentFlowsBean.getSort()) {
				// 正在处理的的类型环节
				holder.step.setBackgroundColor(Color.RED);
			}else {
				redPoint=false;
			}
		}else {
			redPoint=false;
		}
		
		// A new horizontal manager and a new EventFlowUserAdapter are created on every bind.
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.flow_users.setLayoutManager(layoutManager);
		List<FlowsBean> list = new ArrayList<>();
		List<FlowsBean> flowsBeans = holder.eventFlowsBean.getFlows();
		// Handlers with an empty relName are collected first and then removed from the list
		// returned by getFlows(). Collecting first avoids changing that list while it is being
		// iterated.
		for (FlowsBean flowsBean : flowsBeans) {
			if (TextUtils.isEmpty(flowsBean.getRelName())) {
				list.add(flowsBean);
			}
		}
		if (list.size() > 0) {
			flowsBeans.removeAll(list);
		}
		boolean finalRedPoint = redPoint;
		holder.flow_users.setAdapter(new EventFlowUserAdapter(activity, flowsBeans, finalRedPoint));
	}
	
	public void setChangeUserListener(OnChangeUserListener listener) {
		this.changeUserListener = listener;
	}
	
	/**
	 * Replaces the step at position in the adapter's copy and rebinds only that row.
	 */
	public void change(int position, EventFlowsBean flowsBean) {
		mValues.set(position, flowsBean);
		notifyItemChanged(position);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		public final View step;
		public final RecyclerView flow_users;
		public final TextView dept_name;
		public final TextView handle_name;
		public final Button change;
		public EventFlowsBean eventFlowsBean;
		
		public ViewHolder(View view) {
			super(view);
			step = view.findViewById(R.id.step);
			flow_users = (RecyclerView) view.findViewById(R.id.flow_users);
			dept_name = (TextView) view.findViewById(R.id.dept_name);
			handle_name = (TextView) view.findViewById(R.id.handle_name);
			change = (Button) view.findViewById(R.id.change);
		}
	}
	
	public interface OnChangeUserListener {
		void changeUser(int position, EventFlowsBean eventFlowsBean);
	}
	
}
