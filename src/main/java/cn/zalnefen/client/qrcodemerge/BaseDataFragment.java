/*
 * Fragment that shows a citizen's phone number, ID number, current and household address,
 * residency and householder. onCreateView inflates the layout and caches the six TextViews, and
 * addData fills them from a CitizenInfoBean. The views are only assigned in onCreateView, so
 * addData must come after the view exists; a null bean is ignored.
 */
package cn.zalnefen.client.qrcodemerge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.CitizenInfoBean;

public class BaseDataFragment extends Fragment {
    TextView tv_phone;
    TextView tv_idno;
    TextView tv_address;
    TextView tv_where;
    TextView tv_situation;
    TextView tv_member;

    public static BaseDataFragment newInstance() {
        BaseDataFragment model = new BaseDataFragment();
        return model;
    }

    public void addData(CitizenInfoBean citizenInfoBean) {
        if (citizenInfoBean == null) {
            return;
        }
        tv_phone.setText(citizenInfoBean.getPhoneNum());
        tv_idno.setText(citizenInfoBean.getIdNo());
        tv_address.setText(citizenInfoBean.getNowAddress());
        tv_where.setText(citizenInfoBean.getHouseholdAddress());
        // An isPermanent value of 0 shows 非常住 and any other value shows 常住.
        tv_situation.setText(citizenInfoBean.getIsPermanent() == 0 ? "非常住" : "常住");
        tv_member.setText("户主:" + citizenInfoBean.getHouseholder());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and returned for the fragment to attach.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_fragment_base_data, null);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_idno = view.findViewById(R.id.tv_idno);
        tv_address = view.findViewById(R.id.tv_address);
        tv_where = view.findViewById(R.id.tv_where);
        tv_situation = view.findViewById(R.id.tv_situation);
        tv_member = view.findViewById(R.id.tv_member);
        return view;
    }
}
