/*
 * Binds a ProjectAppraiseList entry to a row of labelled text fields. When the entry has image
 * URLs, the row also shows a three-column grid of attachments through EventAffixShowAdapter.
 */
package cn.zalnefen.client.dangqihong;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.ProjectAppraiseList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AppraiseAdapter extends BaseQuickAdapter<ProjectAppraiseList,BaseViewHolder> {
    public AppraiseAdapter() {
        super(R.layout.ui_item_appraise);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectAppraiseList item) {
        helper.setText(R.id.tv_name,"评价人："+item.getCreateUser());
        helper.setText(R.id.tv_time,item.getCreateTime());
        helper.setText(R.id.tv_appraise,"评价标题："+item.getAppraise());
        helper.setText(R.id.tv_progress,"项目进度："+item.getProjectProgress());
        helper.setText(R.id.tv_appraise_content,"社区即时文字："+item.getActualWords());
        // A new grid layout manager and nested adapter are built on every bind, so the grid always
        // shows this item's media. A null or empty URL list hides the grid.
        RecyclerView recyclerview_picture = helper.getView(R.id.recyclerview_picture);
        if (item.getImageUrls()!=null&&item.getImageUrls().size()>0){
            recyclerview_picture.setVisibility(View.VISIBLE);
            recyclerview_picture.setLayoutManager(new GridLayoutManager(mContext,3));
            List<LocalMedia> data = new ArrayList<>();
            for (String url : item.getImageUrls()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                // media type: 1 image, 2 video, 3 audio
                if (url.contains(".mp4")) {
                    localMedia.setMimeType(2);
                } else if (url.contains(".mp3")) {
                    localMedia.setMimeType(3);
                } else {
                    localMedia.setMimeType(1);
                }
                data.add(localMedia);
            }
            EventAffixShowAdapter adapter = new EventAffixShowAdapter(mContext, data);
            recyclerview_picture.setAdapter(adapter);
        }else{
            recyclerview_picture.setVisibility(View.GONE);
        }
    }


}
