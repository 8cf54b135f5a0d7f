/*
 * Lists only the handling records that have a non-empty handle time. Each row shows the handler's
 * avatar, name, handle time, result text and a 4-column image grid from EventImageAdapter. The
 * records are filtered once at construction into the adapter's own list.
 */
package cn.zalnefen.event.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.EventFlowsNoteBean;
import cn.zalnefen.event.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 事件流程汇总
 * </pre>
 */
public class EventFlowNoteAdapter extends RecyclerView.Adapter<EventFlowNoteAdapter.ViewHolder> {
	
	/**
	 * The adapter's own list, so the filtering leaves the caller's list untouched and later
	 * changes to that list are not reflected here.
	 */
	private List<EventFlowsNoteBean> mValues = new ArrayList<>();
	private Activity activity;
	
	public EventFlowNoteAdapter(Activity activity, List<EventFlowsNoteBean> items) {
		this.activity = activity;
		// For example, three records where one has an empty handle time produce two rows, in their
		// original order.
		for (EventFlowsNoteBean flowsNoteBean : items) {
			if (!TextUtils.isEmpty(flowsNoteBean.getHandleTime())) {
				mValues.add(flowsNoteBean);
			}
		}
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_event_flow_note, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.flowsNoteBean = mValues.get(position);
		setAvater(holder.avatar, holder.flowsNoteBean.getFaceUrl());
		holder.handle_name.setText(holder.flowsNoteBean.getHandleUserName());
		holder.handleTime.setText(holder.flowsNoteBean.getHandleTime());
		holder.handleContent.setText(holder.flowsNoteBean.getOptionResult());
		// A null or empty URL list hides the grid. This also hides a grid left visible by a
		// recycled row.
		if (holder.flowsNoteBean.getUrls() == null || holder.flowsNoteBean.getUrls().size() == 0) {
			holder.imagelist.setVisibility(View.GONE);
		} else {
			// A new grid manager and EventImageAdapter are built on each bind that has images.
			holder.imagelist.setLayoutManager(new GridLayoutManager(activity, 4));
			EventImageAdapter adapter = new EventImageAdapter(activity, holder.flowsNoteBean.getUrls());
			holder.imagelist.setAdapter(adapter);
			holder.imagelist.setVisibility(View.VISIBLE);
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
		
		public final ImageView avatar;
		public final TextView handle_name;
		public final TextView handleTime;
		public final TextView handleContent;
		public final RecyclerView imagelist;
		public final Button change;
		public EventFlowsNoteBean flowsNoteBean;
		
		public ViewHolder(View view) {
			super(view);
			avatar = (ImageView) view.findViewById(R.id.handle_user_avatar);
			handle_name = (TextView) view.findViewById(R.id.handle_name);
			handleTime = (TextView) view.findViewById(R.id.handle_time);
			handleContent = (TextView) view.findViewById(R.id.content);
			imagelist = (RecyclerView) view.findViewById(R.id.imagelist);
			change = (Button) view.findViewById(R.id.change);
		}
	}
}
