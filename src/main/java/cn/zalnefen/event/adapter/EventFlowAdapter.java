/*
 * Renders each flow step of an event as a row with up to two handlers, the latest handling record
 * and its attached images. For each step it scans the handlers for the last one with a handle time
 * and shows that handler's name, time, result and a nested image grid. It marks the first or
 * second slot with the pass icon. When a current step exists and the event state is not 7, 2 or 6,
 * it colours the step indicator by comparing sort values. It also gives the logged-in user's slot
 * the "current" icon. change replaces one step in place.
 */
package cn.zalnefen.event.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.data.model.bean.EventFlowsBean;
import cn.zalnefen.data.model.bean.FlowsBean;
import cn.zalnefen.event.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * <pre>
 *     desc   : 事件流程适配器
 * </pre>
 */
public class EventFlowAdapter extends RecyclerView.Adapter<EventFlowAdapter.ViewHolder> {
	
	/**
	 * This is the list returned by eventDetailBean.getFlows(), so change() writes into the event's
	 * own flow list.
	 */
	private List<EventFlowsBean> mValues;
	private Activity activity;
	private EventFlowsBean currentFlowsBean;
	private boolean change;
	private EventDetailBean eventDetailBean;
	private OnChangeUserListener changeUserListener;
	
	public void setChangeUserListener(OnChangeUserListener listener) {
		this.changeUserListener = listener;
	}
	
	public EventFlowAdapter(Activity activity, EventDetailBean eventDetailBean,
							EventFlowsBean currentFlowsBean, boolean change) {
		this.eventDetailBean = eventDetailBean;
		mValues = eventDetailBean.getFlows();
		this.activity = activity;
		this.change = change;
		this.currentFlowsBean = currentFlowsBean;
	}
	
	/**
	 * Replaces the step at position and rebinds only that row.
	 */
	public void change(int position, EventFlowsBean flowsBean) {
		mValues.set(position, flowsBean);
		notifyItemChanged(position);
	}
	
	@Override
	public EventFlowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_event_flow, parent, false);
		return new EventFlowAdapter.ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final EventFlowAdapter.ViewHolder holder, final int position) {
		holder.eventFlowsBean = mValues.get(position);
		
		// After the loop, handled is the last handler with a non-empty handle time and index is
		// its slot. For example, handlers [A without time, B with time] give handled=B and
		// index=1. If no handler has a time, they stay null and -1.
		FlowsBean handled = null;
		int index = -1;
		for (int i = 0; i < holder.eventFlowsBean.getFlows().size(); i++) {
			FlowsBean irFlowsBean = holder.eventFlowsBean.getFlows().get(i);
			if (!TextUtils.isEmpty(irFlowsBean.getHandleTime())) {
				index = i;
				handled = irFlowsBean;
			}
		}
		
		// get(0) requires every step to have at least one handler.
		setAvater(holder.avatar, holder.eventFlowsBean.getFlows().get(0).getImage());
		if (holder.eventFlowsBean.getFlows().size() > 1) {
			setAvater(holder.avatar02, holder.eventFlowsBean.getFlows().get(1).getImage());
		} else {
			// For a single-handler step, this cancels any pending Glide load on the recycled
			// second slot and empties it.
			Glide.with(activity).clear(holder.avatar02);
			holder.avatar02.setImageDrawable(null);
		}
		
		holder.username.setText(holder.eventFlowsBean.getFlows().get(0).getRelName());
		if (holder.eventFlowsBean.getFlows().size() > 1) {
			holder.username02.setText(holder.eventFlowsBean.getFlows().get(1).getRelName());
		} else {
			holder.username02.setText(null);
		}
		
		// Resets every handling field, so a recycled row does not show a previous step's record.
		if (handled == null) {
			holder.pass.setVisibility(View.GONE);
			holder.pass02.setVisibility(View.GONE);
			holder.username.setTextColor(Color.GRAY);
			holder.username02.setTextColor(Color.GRAY);
			holder.handle_name.setText(null);
			holder.handleTime.setText(null);
			holder.handleContent.setText(null);
			holder.imagelist.setVisibility(View.GONE);
		} else {
			// Restores the colors and pass icons captured at creation, because an earlier bind may
			// have greyed the names or swapped in the "current" icon.
			holder.username.setTextColor(holder.nameColors);
			holder.username02.setTextColor(holder.nameColors02);
			holder.pass.setImageDrawable(holder.passIcon);
			holder.pass02.setImageDrawable(holder.passIcon02);
			// Index 0 marks the first slot, and any other index marks the second slot.
			if (index == 0) {
				holder.pass.setVisibility(View.VISIBLE);
				holder.pass02.setVisibility(View.GONE);
			} else {
				holder.pass02.setVisibility(View.VISIBLE);
				holder.pass.setVisibility(View.GONE);
			}
			holder.handle_name.setText(handled.getRelName());
			holder.handleTime.setText(handled.getHandleTime());
			holder.handleContent.setText(handled.getOptionResult());
			if (handled.getUrls() == null) {
				holder.imagelist.setVisibility(View.GONE);
			} else {
				// A new 4-column grid manager and EventImageAdapter are created on every bind that
				// has image URLs.
				holder.imagelist.setLayoutManager(new GridLayoutManager(activity, 4));
				EventImageAdapter adapter = new EventImageAdapter(activity, handled.getUrls());
				holder.imagelist.setAdapter(adapter);
				holder.imagelist.setVisibility(View.VISIBLE);
			}
		}
		
		// With no current step, or in states 7, 2 or 6, no step highlighting or current-user
		// marker is applied.
		if (currentFlowsBean == null ||
				eventDetailBean.getState() == 7 ||
				eventDetailBean.getState() == 2 ||
				eventDetailBean.getState() == 6) {
			return;
		}
		
		// Steps are compared by sort. For example, with the current sort 2, step 1 is green, step
		// 2 is red and step 3 has no background.
		if (holder.eventFlowsBean.getSort() == currentFlowsBean.getSort()) {
			// 正在处理的的类型环节
			holder.step.setBackgroundColor(Color.RED);
			// The stored username defaults to "". A match on the first handler's userName wins,
			// and the second handler is checked only when the first does not match.
			String name = (String) SpUtils.get("username", "");
			if (name.equals(holder.eventFlowsBean.getFlows().get(0).getUserName())) {
				// 判断是否正在处理的人员
				holder.pass.setImageResource(R.mipmap.current);
				holder.pass.setVisibility(View.VISIBLE);
				
			} else if (holder.eventFlowsBean.getFlows().size() > 1) {
				if (name.equals(holder.eventFlowsBean.getFlows().get(1).getUserName())) {
					// 判断是否正在处理的人员
					holder.pass02.setImageResource(R.mipmap.current);
					holder.pass02.setVisibility(View.VISIBLE);
				}
			}
		} else if (holder.eventFlowsBean.getSort() < currentFlowsBean.getSort()) {
			// 已经处理的的类型环节
			holder.step.setBackgroundColor(Color.GREEN);
		} else {
			// 还未处理的类型环节
			holder.step.setBackground(null);
		}
	}
	
	@Override
	public int getItemCount() {
		return mValues.size();
	}
	
	/**
	 * An empty or null image cancels any pending load and shows the default avatar. Otherwise
	 * Glide loads a circle crop, with the default as placeholder, fallback and error image.
	 */
	private void setAvater(ImageView avatar, String image) {
		if (TextUtils.isEmpty(image)) {
			Glide.with(activity).clear(avatar);
			avatar.setImageResource(R.mipmap.avatar);
		} else {
			RequestOptions options = new RequestOptions()
					.placeholder(R.mipmap.avatar)
					.fallback(R.mipmap.avatar)
					.error(R.mipmap.avatar)
					.circleCrop();
			Glide.with(activity)
					.load(image)
					.apply(options)
					.into(avatar);
		}
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		public final View step;
		public final ImageView pass;
		public final ImageView avatar;
		public final TextView username;
		public final ImageView pass02;
		public final ImageView avatar02;
		public final TextView username02;
		public final TextView handle_name;
		public final TextView handleTime;
		public final TextView handleContent;
		public final RecyclerView imagelist;
		public final Button change;
		/**
		 * Captured from the inflated layout so handled rows can undo the grey applied to unhandled
		 * ones.
		 */
		public final ColorStateList nameColors;
		public final ColorStateList nameColors02;
		public final Drawable passIcon;
		public final Drawable passIcon02;
		public EventFlowsBean eventFlowsBean;
		
		public ViewHolder(View view) {
			super(view);
			step = view.findViewById(R.id.step);
			pass = (ImageView) view.findViewById(R.id.pass_1);
			avatar = (ImageView) view.findViewById(R.id.handle_user_avatar_1);
			username = (TextView) view.findViewById(R.id.handle_user_1);
			pass02 = (ImageView) view.findViewById(R.id.pass_2);
			avatar02 = (ImageView) view.findViewById(R.id.handle_user_avatar_2);
			username02 = (TextView) view.findViewById(R.id.handle_user_2);
			handle_name = (TextView) view.findViewById(R.id.handle_name);
			handleTime = (TextView) view.findViewById(R.id.handle_time);
			handleContent = (TextView) view.findViewById(R.id.content);
			imagelist = (RecyclerView) view.findViewById(R.id.imagelist);
			change = (Button) view.findViewById(R.id.change);
			nameColors = username.getTextColors();
			nameColors02 = username02.getTextColors();
			// The layout's original pass drawables, kept so they can be restored after a bind has
			// set the "current" icon.
			passIcon = pass.getDrawable();
			passIcon02 = pass02.getDrawable();
		}
	}
	
	public interface OnChangeUserListener {
		void changeUser(int position, EventFlowsBean eventFlowsBean);
	}
	
}
