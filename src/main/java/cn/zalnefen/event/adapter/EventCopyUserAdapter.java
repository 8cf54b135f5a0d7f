/*
 * Shows the users an event is copied to, one row per user, with their real name and a
 * circle-cropped avatar loaded by Glide. The avatar mipmap is the fallback for a null image and
 * the error image for a failed load.
 */
package cn.zalnefen.event.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.event.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * <pre>
 *     desc   : 抄送用户适配器
 * </pre>
 */
public class EventCopyUserAdapter extends RecyclerView.Adapter<EventCopyUserAdapter.ViewHolder> {
	
	private List<UserBean> mValues;
	private Activity activity;
	
	public EventCopyUserAdapter(Activity activity, List<UserBean> items) {
		this.activity = activity;
		mValues = items;
	}
	
	@Override
	public EventCopyUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_event_copy, parent, false);
		return new EventCopyUserAdapter.ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final EventCopyUserAdapter.ViewHolder holder, final int position) {
		holder.mItem = mValues.get(position);
		holder.username.setText(holder.mItem.getRealName());
		// A null URL first cancels any Glide request still pending on this recycled ImageView, so
		// a late load cannot overwrite the default avatar.
		if (holder.mItem.getFaceUrl() == null) {
			Glide.with(activity).clear(holder.avatar);
			holder.avatar.setImageResource(R.mipmap.avatar);
		} else {
			// Fallback covers a null model and error covers a failed load, and both use the same
			// default avatar.
			RequestOptions options = new RequestOptions()
					.fallback(R.mipmap.avatar)
					.error(R.mipmap.avatar)
					.circleCrop();
			Glide.with(activity)
					.load(holder.mItem.getFaceUrl())
					.apply(options)
					.into(holder.avatar);
		}
	}
	
	@Override
	public int getItemCount() {
		return mValues.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		public final ImageView avatar;
		public final TextView username;
		public UserBean mItem;
		
		public ViewHolder(View view) {
			super(view);
			avatar = (ImageView) view.findViewById(R.id.handle_user_avatar);
			username = (TextView) view.findViewById(R.id.handle_user);
		}
	}
}
