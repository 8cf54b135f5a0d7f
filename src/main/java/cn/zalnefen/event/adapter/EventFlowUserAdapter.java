/*
 * Shows the handlers of one flow step with avatar, name and a status icon. A handler without a
 * handle time gets a grey name and no icon. A handler with one gets the layout's default color and
 * the original pass icon. When the parent passes redPoint, the handler whose userName equals the
 * stored username gets the "current" icon, whether or not they have handled the step.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.model.bean.FlowsBean;
import cn.zalnefen.event.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * <pre>
 *     desc   : 事件流程部门下的用户
 * </pre>
 */
public class EventFlowUserAdapter extends RecyclerView.Adapter<EventFlowUserAdapter.ViewHolder> {
	
	/**
	 * The list passed in by the parent, kept by reference.
	 */
	private List<FlowsBean> mValues;
	private Activity activity;
	private boolean redPoint;
	
	public EventFlowUserAdapter(Activity activity, List<FlowsBean> items, boolean redPoint) {
		this.activity = activity;
		mValues = items;
		this.redPoint = redPoint;
	}
	
	@Override
	public EventFlowUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_event_flow_user, parent, false);
		return new EventFlowUserAdapter.ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final EventFlowUserAdapter.ViewHolder holder, final int position) {
		holder.mItem = mValues.get(position);
		
		// Only a null image takes the default branch; any other value goes to Glide.
		if (holder.mItem.getImage() == null) {
			Glide.with(activity).clear(holder.avatar);
			holder.avatar.setImageResource(R.mipmap.avatar);
		} else {
			RequestOptions options = new RequestOptions()
					.placeholder(R.mipmap.avatar)
					.fallback(R.mipmap.avatar)
					.error(R.mipmap.avatar)
					.circleCrop();
			Glide.with(activity)
					.load(holder.mItem.getImage())
					.apply(options)
					.into(holder.avatar);
		}
		holder.username.setText(holder.mItem.getRelName());
		// Both branches set the color and the icon visibility, so recycled rows do not keep an
		// earlier handler's state.
		if (TextUtils.isEmpty(holder.mItem.getHandleTime())) {
			holder.username.setTextColor(Color.GRAY);
			holder.pass.setVisibility(View.GONE);
		} else {
			holder.username.setTextColor(holder.defaultNameColors);
			holder.pass.setImageDrawable(holder.defaultPassImage);
			holder.pass.setVisibility(View.VISIBLE);
		}
		// Runs after the handled check, so for the current user it overrides a hidden or pass icon
		// with the "current" icon.
		if (redPoint && ((String) SpUtils.get("username","")).equals(holder.mItem.getUserName())) {
			holder.pass.setImageResource(R.mipmap.current);
			holder.pass.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public int getItemCount() {
		return mValues.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		public final ImageView avatar;
		public final ImageView pass;
		public final TextView username;
		private final ColorStateList defaultNameColors;
		private final Drawable defaultPassImage;
		public FlowsBean mItem;
		
		public ViewHolder(View view) {
			super(view);
			avatar = (ImageView) view.findViewById(R.id.handle_user_avatar);
			pass = (ImageView) view.findViewById(R.id.pass);
			username = (TextView) view.findViewById(R.id.handle_user);
			// Captured at creation so handled rows can restore the color and icon that the grey
			// and "current" states replace.
			defaultNameColors = username.getTextColors();
			defaultPassImage = pass.getDrawable();
		}
	}
}
