/*
 * Shows one visit record, received as the serializable "HeartQRBean" intent extra that
 * ServicerFragment's item click puts there. onCreate binds the views and hands the bean to
 * addData. addData fills the citizen and visit text fields, then shows the attachments in a
 * three-column grid. Each attachment URL becomes a LocalMedia whose type is picked from the URL,
 * and the list goes to EventAffixShowAdapter.
 */
package cn.zalnefen.client.qrcodemerge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.HeartQRBean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class HeartQRDetailActivity extends AppCompatActivity {

    TextView tv_name;
    TextView tv_sex;
    TextView tv_idno;
    TextView tv_time;
    TextView tv_address;
    TextView tv_situation;
    TextView tv_content;
    RecyclerView rv_imgs;
    ImageView left;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.heart_qr));
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_heart_qr_detail);

        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_idno = findViewById(R.id.tv_idno);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        tv_situation = findViewById(R.id.tv_situation);
        tv_content = findViewById(R.id.tv_content);
        rv_imgs = findViewById(R.id.rv_imgs);
        left = findViewById(R.id.left);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addData((HeartQRBean) getIntent().getSerializableExtra("HeartQRBean"));



    }


    void addData(HeartQRBean heartQRBean){
        tv_name.setText(heartQRBean.getRealName());
        // Sex is read from the nested building-room citizen, not from the record itself; 0 selects
        // the first label.
        tv_sex.setText(heartQRBean.getBuildingRoomCitizen().getSex() == 0 ? "男" : "女");
        tv_idno.setText(heartQRBean.getBuildingRoomCitizen().getIdNo());
        tv_time.setText(heartQRBean.getCreateTime());
        tv_address.setText(heartQRBean.getAddress());
        tv_content.setText(heartQRBean.getContent());
        tv_situation.setText(heartQRBean.getVisitSituation());
        // The layout manager is set before the null check, so a record with no attachment list
        // leaves the grid set up but with no adapter, showing nothing.
        rv_imgs.setLayoutManager(new GridLayoutManager(this, 3));
        List<LocalMedia> localMediaList = new ArrayList<>();
        if(heartQRBean.getImgsUrls() == null) return;
        // The test is a substring match, so any URL containing ".mp4" anywhere counts as video. A
        // URL with neither ".mp4" nor ".mp3" is treated as an image.
        for (String url : heartQRBean.getImgsUrls()) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            // mime type: 2 video, 3 audio, 1 image
            if (url.contains(".mp4")){
                media.setMimeType(2);
            } else if (url.contains(".mp3")){
                media.setMimeType(3);
            } else {
                media.setMimeType(1);
            }
            localMediaList.add(media);
        }
        EventAffixShowAdapter adapterImg = new EventAffixShowAdapter(this, localMediaList);
        rv_imgs.setAdapter(adapterImg);
    }




}
