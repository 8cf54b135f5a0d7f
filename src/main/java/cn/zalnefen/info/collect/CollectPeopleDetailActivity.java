/*
 * Shows one resident's details read-only, from a CitizenBean passed in the launching Intent under
 * "CitizenBean". onCreate binds the text views, masks the ID and phone numbers before showing
 * them, and turns the sex code into a label. When needed, enabling the relation view waits for
 * DataInitial's relationship dictionary to load.
 */
package cn.zalnefen.info.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.info.R;

import java.util.List;

public class CollectPeopleDetailActivity extends BaseToolbarActivity {


    private static final int REQUEST_CODE_CAMERA = 102;

    CitizenBean citizenBean;
    TextView householdAddress;
    TextView sexSpinner;
    TextView date;
    TextView name;
    TextView id_number;
    TextView phone;
    TextView relation;

    int userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_people_detail);

        setToolBar("人员信息");

        relation = (TextView) findViewById(R.id.relation);
        name = (TextView) findViewById(R.id.name);
        id_number = (TextView) findViewById(R.id.id_number);
        phone = (TextView) findViewById(R.id.phone);
        householdAddress = (TextView) findViewById(R.id.household_address);
        sexSpinner = (TextView) findViewById(R.id.sex);
        date = (TextView) findViewById(R.id.date);

        userid = (int) SpUtils.get("userid", -1);

        // Every later line in onCreate dereferences citizenBean, so the Intent must carry this
        // extra.
        citizenBean = (CitizenBean) getIntent().getSerializableExtra("CitizenBean");

        // The relationship list is cached on DataInitial. When it is absent, dictionary "010" is
        // fetched and setHouseholderRelation runs from the callback; otherwise it runs at once.
        if (DataInitial.getInitial(this).relationshipList == null) {
            DataInitial.getInitial(this).getDictionary("010", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHouseholderRelation();
                }
            });

        } else {
            setHouseholderRelation();
        }

        relation.setText(citizenBean.getHouseholderRelation());
        name.setText(citizenBean.getRealName());

        if (!TextUtils.isEmpty(citizenBean.getIdNo())) {
            // Each word character with at least four word characters on both sides becomes an
            // asterisk. An 18-character ID therefore keeps its first 4 and last 4 characters, with
            // 10 asterisks between them.
            id_number.setText(citizenBean.getIdNo().replaceAll("(?<=[\\w]{4})\\w(?=[\\w]{4})", "*"));
        }

        if (!TextUtils.isEmpty(citizenBean.getPhoneNum())) {
            // Same masking, but only three leading characters are kept: an 11-digit number shows 3
            // digits, then 4 asterisks, then 4 digits.
            phone.setText(citizenBean.getPhoneNum().replaceAll("(?<=[\\w]{3})\\w(?=[\\w]{4})", "*"));
        }
        householdAddress.setText(citizenBean.getHouseholdAddress());
        // Code 0 shows the male label; any other value shows the female label.
        sexSpinner.setText(citizenBean.getSex() == 0 ? "男" : "女");

        date.setText(citizenBean.getBirthday());
    }

    private void setHouseholderRelation() {

        List<DictionaryBean> list = DataInitial.getInitial(this).relationshipList;
        relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        relation.setEnabled(true);

    }


}
