/*
 * Binds event detail records into rows of the item_event layout, showing the type label, an
 * urgency suffix, status, content, creation time and address. The adapter keeps the caller's list
 * by reference, and onLoadMore appends further pages to that same list. Status text and style are
 * delegated to EventStatus.setEventState. A tap on a row passes the bound position to the optional
 * OnItemClick callback.
 */
package cn.zalnefen.event.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.EventDetailBean;
import cn.zalnefen.event.R;
import cn.zalnefen.event.util.EventStatus;

import java.util.List;

/**
 * <pre>
 *     desc   : 事件列表适配器
 * </pre>
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
	
	/**
	 * This is the caller's list object, not a copy, so onLoadMore also grows the list the caller
	 * holds.
	 */
	private List<EventDetailBean> mValues;
	private Activity activity;
	private OnItemClick onItemClick;
	
	public EventAdapter(Activity activity, List<EventDetailBean> items, OnItemClick onItemClick) {
		this.activity = activity;
		mValues = items;
		this.onItemClick = onItemClick;
	}
	
	/**
	 * Appends the new page and redraws every row, not just the inserted range.
	 */
	public void onLoadMore(List<EventDetailBean> moreList) {
		mValues.addAll(moreList);
		notifyDataSetChanged();
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_event, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		holder.mItem = mValues.get(position);
		// A null or empty type name shows a generic placeholder, and both spellings of "other" map
		// to one label.
		if (TextUtils.isEmpty(holder.mItem.getEventTypeName())) {
			holder.eventTypeId.setText("事件类型");
		} else if ("其他".equals(holder.mItem.getEventTypeName()) ||
				"其它".equals(holder.mItem.getEventTypeName())) {
			holder.eventTypeId.setText("其他类型事件");
		} else {
			holder.eventTypeId.setText(holder.mItem.getEventTypeName());
		}
		// This runs after the label is chosen, so the urgent suffix is added to whichever text was
		// set above. The else branch restores the colors captured in the holder, because a
		// recycled view can still be red from an earlier urgent row.
		if (holder.mItem.getIsUrgent() == 1) {
			holder.eventTypeId.setText(holder.eventTypeId.getText() + "（紧急）");
			holder.eventTypeId.setTextColor(Color.RED);
		} else {
			holder.eventTypeId.setTextColor(holder.defaultTypeColors);
		}
		EventStatus.setEventState(holder.state, holder.mItem.getState(), holder.mItem.getIsReset(),
				holder.mItem.getIsPaiFa(), false, true);
		// Turns the server's <br/> markers into real line breaks for the TextView.
		holder.mContentView.setText("内容：" + holder.mItem.getEventContent()
				.replace("<br/>","\n"));
		holder.createTime.setText(holder.mItem.getCreateTime());
		holder.address.setText("位置：" + holder.mItem.getDetailAddress());
		// A new listener is set on every bind and captures this bind's position, which is the
		// value the callback receives.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClick == null) {
					return;
				}
				onItemClick.onClick(position);
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return mValues.size();
	}
	
	public interface OnItemClick {
		void onClick(int position);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		public final TextView eventTypeId;
		public final TextView state;
		public final TextView mContentView;
		public final TextView address;
		public final TextView createTime;
		public EventDetailBean mItem;
		private final ColorStateList defaultTypeColors;
		
		public ViewHolder(View view) {
			super(view);
			eventTypeId = (TextView) view.findViewById(R.id.eventTypeId);
			// Captured before any bind, so these are the layout's own colors that non-urgent rows
			// return to.
			defaultTypeColors = eventTypeId.getTextColors();
			state = (TextView) view.findViewById(R.id.state);
			mContentView = (TextView) view.findViewById(R.id.content);
			address = (TextView) view.findViewById(R.id.address);
			createTime = (TextView) view.findViewById(R.id.createTime);
		}
	}
}
