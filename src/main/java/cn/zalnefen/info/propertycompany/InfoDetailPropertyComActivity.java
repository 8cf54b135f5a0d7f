/*
 * Shows one property company's details, read-only, from the EstateBean passed in the intent under
 * "EstateBean". The leader phone is masked before it is shown. The level label comes from the
 * property-level list held by DataInitial. When that list is not loaded yet, it is fetched with
 * code "006" and setGrade runs from the callback; otherwise setGrade runs at once.
 */
package cn.zalnefen.info.propertycompany;

import android.os.Bundle;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.info.R;

public class InfoDetailPropertyComActivity extends BaseToolbarActivity {

    TextView companyName;
    TextView leaderName;
    TextView leaderPhone;
    TextView star;
    TextView price;


    EstateBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_estate);

        setToolBar("物业信息详情");
        companyName = findViewById(R.id.companyName);
        leaderName = findViewById(R.id.leaderName);
        leaderPhone = findViewById(R.id.leaderPhone);
        star = findViewById(R.id.star);
        price = findViewById(R.id.price);
        bean = (EstateBean) getIntent().getSerializableExtra("EstateBean");

        companyName.setText(bean.getCompanyName());

        leaderName.setText(bean.getLeaderName());
        // Each word character with at least three word characters before it and four after it
        // becomes "*". For example, "12345678901" becomes "123****8901", and a value of seven
        // characters or fewer is left unchanged.
        String replacePhone = bean.getLeaderPhone().replaceAll("(?<=[\\w]{3})\\w(?=[\\w]{4})", "*");
        leaderPhone.setText(replacePhone);
        price.setText(bean.getPrice() + "元");
        if (DataInitial.getInitial(this).propertyLevelList == null) {
            //获取物业级别字典
            DataInitial.getInitial(this).getDictionary("006", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setGrade();
                }
            });

        } else {
            setGrade();
        }

    }

    /**
     * Labels the view with the first dictionary entry whose code contains the bean's star value,
     * which is a substring match and not an equality test. A null star, or a star that matches no
     * entry, leaves the view with its layout text.
     */
    private void setGrade(){
        for (DictionaryBean dictionaryBean : DataInitial.getInitial(InfoDetailPropertyComActivity.this).propertyLevelList) {
            if (bean.getStar() != null && dictionaryBean.getBianma().contains(bean.getStar())) {
                star.setText(dictionaryBean.getName());
                break;
            }
        }
    }
}
