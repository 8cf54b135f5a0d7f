/*
 * Shows the client-side settings screen with the signed-in user's profile and links to other
 * screens. onCreateView inflates the layout, keeps five profile views and wires buttons that open
 * the event list, user info, feedback and settings screens. onResume reads the profile from
 * SpUtils each time the fragment resumes, so values saved while another screen was open appear on
 * return. The preference keys are the shared state: userloginByToken sends the stored token and
 * user id, and on a result code of 1 updateData writes the returned user back under the keys that
 * onResume reads.
 */
package cn.zalnefen.clientside;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zalleren.pack.HttpUrl;
import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.LoginModel;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;
import cn.zalnefen.gs.mycenter.FeedbackActivity;
import cn.zalnefen.gs.mycenter.SettingActivity;
import cn.zalnefen.gs.mycenter.UserInfoActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ClientSettingFragment extends Fragment {
    /**
     * These views are assigned in onCreateView and read in onResume, which the fragment lifecycle
     * runs after the view is created.
     */
    ImageView avatar;
    TextView username;
    TextView identification, tv_phone, tv_roles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_client, container, false);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        username = (TextView) view.findViewById(R.id.username);
        identification = (TextView) view.findViewById(R.id.identification);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_roles = (TextView) view.findViewById(R.id.tv_roles);

        view.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The event launcher receives this index string in the bundle; the next three
                // buttons differ only in passing "1", "2" or "3".
                bundle.putString("index","all");
                LauncherFactory.getInstance().getEventLauncher().launchEventActivity(getActivity(), bundle);
            }
        });
        view.findViewById(R.id.event001).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("index","1");
                LauncherFactory.getInstance().getEventLauncher().launchEventActivity(getActivity(), bundle);
            }
        });
        view.findViewById(R.id.event002).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("index","2");
                LauncherFactory.getInstance().getEventLauncher().launchEventActivity(getActivity(), bundle);
            }
        });
        view.findViewById(R.id.event003).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("index","3");
                LauncherFactory.getInstance().getEventLauncher().launchEventActivity(getActivity(), bundle);
            }
        });
        view.findViewById(R.id.personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),UserInfoActivity.class));
            }
        });
        view.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),FeedbackActivity.class));
            }
        });
        //设置
        view.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                // Tells SettingActivity through the userType extra that it was opened from the
                // client side.
                intent.putExtra("userType","client");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The display name is chosen in order: realName, then nickName, then the stored username;
        // for example an empty realName and a nickName of "Li" shows "Li". The placeholder default
        // appears only when no username key is stored at all.
        if (!TextUtils.isEmpty((String)SpUtils.get("realName",""))){
            username.setText((String)SpUtils.get("realName",""));
        }else {
            if (!TextUtils.isEmpty((String)SpUtils.get("nickName",""))){
                username.setText((String)SpUtils.get("nickName",""));
            }else {
                username.setText((String)SpUtils.get("username","姓名"));
            }
        }
        // updateData stores the phone number under the username key, so this line shows the phone
        // number.
        tv_phone.setText((String)SpUtils.get("username",""));
        String roles = "";
        // Each role id key defaults to -1 when absent, and any other stored value appends that
        // role's label and a space. Two roles give two labels with a trailing space. The stored
        // value must be an Integer for the int cast to succeed.
        if (((int)SpUtils.get("wgyAppUserId",-1)) != -1){
            roles = roles+"网格员 ";
        }
        if (((int)SpUtils.get("bbAppUserId",-1)) != -1){
            roles = roles+"包保人员 ";
        }
        if (((int)SpUtils.get("qyAppUserId",-1)) != -1){
            roles = roles+"企业人员 ";
        }
        if (((int)SpUtils.get("dqhAppUserId",-1)) != -1){
            roles = roles+"党旗红 ";
        }
        if (((int)SpUtils.get("bqbcAppUserId",-1)) != -1){
            roles = roles+"乡村振兴合伙人 ";
        }
        // When no role id is set, the ordinary-user label is shown instead of an empty line.
        if (TextUtils.isEmpty(roles)){
            roles = "普通用户";
        }
        tv_roles.setText(roles);
        String faceUrl = (String) SpUtils.get("faceUrl", "");
        // With no stored face URL the avatar is left as the layout defines it.
        if (!TextUtils.isEmpty(faceUrl)) {
            String imgUrl = faceUrl;
            // Values containing "http", which covers https, are used as they are. Others are
            // treated as relative paths, so "/img/a.png" becomes BASE_IMG_URL + "/img/a.png".
            if (!faceUrl.contains("http")) {
                imgUrl = HttpUrl.BASE_IMG_URL + faceUrl;
            }
            // The default avatar is shown for a null model (fallback) and for a failed load
            // (error). RESOURCE caches the decoded, transformed image, and circleCrop makes it
            // round.
            RequestOptions options = new RequestOptions()
                    .fallback(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop();
            // Binds the request to the host activity's lifecycle and fades the image in over 1000
            // ms.
            Glide.with(getActivity())
                    .load(imgUrl)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(avatar);
        }

    }

    private void userloginByToken() {
        String token = (String) SpUtils.get("token", "");
        LoginParams params = new LoginParams();
        // A missing userid is sent as -1.
        params.setUser_id((Integer) SpUtils.get("userid", -1));
        params.setToken(token);
        new LoginModel().userloginByToken(params, new ResultInfoHint<BaseResult<UserBean>>() {

            @Override
            public void successInfo(BaseResult<UserBean> baseResult) {
                // Only code 1 refreshes the stored profile; other codes are ignored, and transport
                // failures are only logged.
                if (baseResult.getCode() == 1) {
                    UserBean bean = baseResult.getData();
                    updateData(bean);
                }
            }

            @Override
            public void failInfo(String fail) {
                LogUtils.e("userloginByToken", fail);
            }
        });
    }

    /**
     * Overwrites each profile key with the returned value, so the next onResume shows it. The role
     * id keys are not written here, so the roles line is unaffected.
     */
    private void updateData(UserBean bean) {
        SpUtils.put("userid", bean.getId());
        SpUtils.put("roleId", bean.getRoleIds());
        SpUtils.put("username", bean.getPhoneNum());
        SpUtils.put("userpwd", bean.getPwd());
        SpUtils.put("nickName", bean.getNickName());
        SpUtils.put("realName", bean.getRealName());
        SpUtils.put("email", bean.getEmail());
        SpUtils.put("age", bean.getAge());
        SpUtils.put("birthday", bean.getBirthday());
        SpUtils.put("faceUrl", bean.getFaceUrl());
        SpUtils.put("address", bean.getAddress());
        SpUtils.put("userType", bean.getUserType());
        SpUtils.put("state", bean.getState());
        SpUtils.put("profession", bean.getProfession());
        SpUtils.put("lastActiveTime", bean.getLastActiveTime());
        SpUtils.put("lastLoginDevice", bean.getLastLoginDevice());
        SpUtils.put("createTime", bean.getCreateTime());
        SpUtils.put("sex", bean.getSex());
        SpUtils.put("idcardNo", bean.getIdcardNo());
        SpUtils.put("idcardImage", bean.getIdcardImage());
        SpUtils.put("idcardImageOtherside", bean.getIdcardImageOtherside());
        SpUtils.put("bz", bean.getBz());
        SpUtils.put("token", bean.getToken());
    }


}
