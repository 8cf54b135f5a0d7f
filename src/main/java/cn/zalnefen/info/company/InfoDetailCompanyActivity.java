/*
 * Shows one company's details and its rectification records, starting from the CompanyBean passed
 * in the launching Intent under the key "CompanyBean". onCreate binds every text view from that
 * bean, masking phone and ID numbers. Then, when a stored user id is positive, it requests the
 * company detail and the rectification list from InfoCompanyModel. Adding a record or changing a
 * record's state goes through a dialog, then a network call, then companyRectifyList again, so the
 * RecyclerView is rebuilt from the server's answer rather than edited locally. The progressDialog
 * field is shared by the detail, add and update calls, and each callback dismisses whichever
 * dialog the field holds when it runs.
 */
package cn.zalnefen.info.company;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.CompanyRectifyBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.data.model.params.CompanyRectifyListParams;
import cn.zalnefen.data.model.params.CompanyRectifyParams;
import cn.zalnefen.info.R;

import java.util.List;

import okhttp3.ResponseBody;

public class InfoDetailCompanyActivity extends BaseToolbarActivity {

    //-----------------企业信息相关-----------------
    CompanyBean companyBean;
    /**
     * Filled once in onCreate. Later, company_type is overwritten by setCompanyType, and place,
     * businessLicence and unifiedSocialCreditCode are set again by the getDetail callback.
     */
    TextView companyName, legal_person, legal_person_phone, employees, registered, scope, address, place, businessLicence, unifiedSocialCreditCode,
            company_type, actual_manager, actual_manager_id_no, actual_manager_phone, remarks;
    //-----------------整改记录-----------------
    List<CompanyRectifyBean> companyRectifyList;
    /**
     * Hidden in onCreate; its adapter is replaced on every successful, non-empty list load.
     */
    RecyclerView companyRectify;
    /**
     * Read from SpUtils with -1 as the default; every network method here does nothing unless it
     * is positive.
     */
    int userid;
    /**
     * Shared by getDetail, companyRectifyAdd and companyRectifyUpdate; each show() overwrites the
     * reference, so when calls overlap, only the latest dialog stays reachable.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_company);
        setToolBar("企业信息详情");
        companyName = (TextView) findViewById(R.id.name);
        legal_person = (TextView) findViewById(R.id.legal_person);
        legal_person_phone = (TextView) findViewById(R.id.legal_person_phone);
        employees = (TextView) findViewById(R.id.employees);
        registered = (TextView) findViewById(R.id.registered);
        scope = (TextView) findViewById(R.id.scope);
        address = (TextView) findViewById(R.id.address);
        place = (TextView) findViewById(R.id.place);
        businessLicence = (TextView) findViewById(R.id.businessLicence);
        unifiedSocialCreditCode = (TextView) findViewById(R.id.unifiedSocialCreditCode);
        company_type = (TextView) findViewById(R.id.company_type);
        actual_manager = (TextView) findViewById(R.id.actual_manager);
        actual_manager_id_no = (TextView) findViewById(R.id.actual_manager_id_no);
        actual_manager_phone = (TextView) findViewById(R.id.actual_manager_phone);
        remarks = (TextView) findViewById(R.id.remarks);

        companyRectify = (RecyclerView) findViewById(R.id.companyRectify);
        companyRectify.setLayoutManager(new LinearLayoutManager(this));

        // The extra must be present and be a CompanyBean, since every line below dereferences it
        // without a null check.
        companyBean = ((CompanyBean) getIntent().getSerializableExtra("CompanyBean"));
        companyName.setText(companyBean.getCompanyName());
        legal_person.setText(companyBean.getCorporationName());
        // The regex replaces each word character that has three word characters before it and four
        // after it, so an 11-digit number like 12345678901 becomes 123****8901. An empty or null
        // phone leaves the view with its layout text.
        if(!TextUtils.isEmpty(companyBean.getCorporationPhone()))
            legal_person_phone.setText(companyBean.getCorporationPhone().replaceAll("(?<=[\\w]{3})\\w(?=[\\w]{4})", "*"));
        employees.setText(companyBean.getEmployeeCount() + "人");
        // A null capital shows an empty string instead of the text "null万元" that string
        // concatenation would produce.
        registered.setText(companyBean.getRegisteredCapital() == null ? "" : companyBean.getRegisteredCapital() + "万元");
        scope.setText(companyBean.getBusinessScope());
        address.setText(companyBean.getAddress());
        place.setText(companyBean.getShowName());
        businessLicence.setText(companyBean.getBusinessLicence());
        unifiedSocialCreditCode.setText(companyBean.getUnifiedSocialCreditCode());
        company_type.setText(companyBean.getCompanyType());
        actual_manager.setText(companyBean.getActualManager());
        // Same masking, but keeping four leading characters: an 18-character ID 123456789012345678
        // becomes 1234**********5678, with ten stars between.
        if(!TextUtils.isEmpty(companyBean.getActualManagerIdNo()))
            actual_manager_id_no.setText(companyBean.getActualManagerIdNo().replaceAll("(?<=[\\w]{4})\\w(?=[\\w]{4})", "*"));
        if(!TextUtils.isEmpty(companyBean.getActualManagerPhone()))
            actual_manager_phone.setText(companyBean.getActualManagerPhone().replaceAll("(?<=[\\w]{3})\\w(?=[\\w]{4})", "*"));
        // Runs after company_type received the raw code, so the dictionary name can replace it. If
        // the dictionary must be fetched first, the replacement happens later, in that callback.
        setSelecter();
        remarks.setText(companyBean.getRemarks());

        // The add-record area and the record list both start hidden; the listener below and the
        // list loads are still set up.
        findViewById(R.id.addRectify).setVisibility(View.GONE);
        findViewById(R.id.companyRectify).setVisibility(View.GONE);
        //添加整改
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRectify();
            }
        });

        // The cast expects SpUtils to hold an Integer for this key; -1 marks a missing user and
        // blocks all requests below.
        userid = (Integer) SpUtils.get("userid", -1);
        // Both requests start at once and finish independently; only getDetail shows the progress
        // dialog.
        getDetail();
        companyRectifyList();
    }

    /**
     * When the DataInitial object has no companyTypeList yet, it requests dictionary "0025" and
     * applies the names in the callback; otherwise it applies them immediately.
     */
    private void setSelecter() {
        if (DataInitial.getInitial(this).companyTypeList == null) {
            DataInitial.getInitial(this).getDictionary("0025", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setCompanyType();
                }
            });
        } else
            setCompanyType();
    }

    /**
     * Linear search for the dictionary entry whose bianma equals the bean's company type. The
     * first match wins, and with no match the raw value stays in company_type.
     */
    private void setCompanyType() {
        List<DictionaryBean> dictionaryBeanList = DataInitial.getInitial(this).companyTypeList;
        for (int i = 0; i < dictionaryBeanList.size(); i++) {
            if (dictionaryBeanList.get(i).getBianma().equals(companyBean.getCompanyType())) {
                company_type.setText(dictionaryBeanList.get(i).getName());
                break;
            }
        }
    }

    /**
     * 抓取详细数据
     */
    private void getDetail() {
        // Skipped entirely without a logged-in user, so no dialog is shown either.
        if (userid > 0) {
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            CompanyParms params = new CompanyParms();
            params.setUser_id(userid);
            params.setBuildingCompany_id(companyBean.getId());
            InfoCompanyModel companyModel = new InfoCompanyModel();
            // Only the shown name comes from the fetched bean; the licence and credit code are
            // read again from the activity's companyBean field, which this parameter shadows.
            companyModel.companyDetail(params, new ResultInfoHint<CompanyBean>() {
                @Override
                public void successInfo(CompanyBean companyBean) {
                    progressDialog.dismiss();
                    place.setText(companyBean.getShowName());
                    businessLicence.setText(InfoDetailCompanyActivity.this.companyBean.getBusinessLicence());
                    unifiedSocialCreditCode.setText(InfoDetailCompanyActivity.this.companyBean.getUnifiedSocialCreditCode());
                }

                @Override
                public void failInfo(String e) {
                    // A failure only closes the dialog, leaving the fields as bound from the
                    // Intent.
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fetches up to 100 records for this company in a single page (page 1, state -1). A non-empty
     * result replaces the list's contents and installs a fresh adapter. An empty or null result
     * leaves the current list and adapter as they were.
     */
    private void companyRectifyList() {
        if (userid > 0) {
            CompanyRectifyListParams params = new CompanyRectifyListParams();//查询参数
            params.setUser_id(userid);
            params.setCompany_id(companyBean.getId());
            params.setPageSize(100);
            params.setPage(1);
            params.setState(-1);
            new InfoCompanyModel().companyRectifyList(params, new ResultInfoHint<List<CompanyRectifyBean>>() {
                @Override
                public void successInfo(List<CompanyRectifyBean> companyRectifyListTmp) {
                    if (companyRectifyListTmp != null && companyRectifyListTmp.size() > 0) {
                        // The first result list is kept as is. Later loads clear and refill that
                        // same list object, so the adapter and the field always refer to one list.
                        if (companyRectifyList == null)
                            companyRectifyList = companyRectifyListTmp;
                        else {
                            companyRectifyList.clear();
                            companyRectifyList.addAll(companyRectifyListTmp);
                        }
                        companyRectify.setAdapter(new CompanyRectifyAdapter(companyRectifyList));
                    }
                }

                @Override
                public void failInfo(String msg) {
                    // List failures only show the server message; there is no progress dialog to
                    // close here.
                    ToastUtil.setToast(msg);
                }
            });
        }
    }

    /**
     * Sends the new record text for this company; on success it reloads the list so the new entry
     * comes from the server.
     */
    private void companyRectifyAdd(String content) {
        if (userid > 0) {
            CompanyRectifyParams params = new CompanyRectifyParams();
            // This params type takes the user id as a String, unlike the detail and list params.
            params.setUser_id(userid+"");
            params.setCompanyId(companyBean.getId());
            params.setRectifyContent(content);
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            new InfoCompanyModel().companyRectifyAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody companyRectifyBeanTmp) {
                    progressDialog.dismiss();
                    companyRectifyList();
                }

                @Override
                public void failInfo(String msg) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(msg);
                }
            });
        }
    }

    /**
     * The state is sent as a string. updateRectify passes "1" or "2", the same numeric states the
     * adapter labels 未整改 and 整改完成.
     */
    private void companyRectifyUpdate(int id, String state) {
        if (userid > 0) {
            CompanyRectifyParams params = new CompanyRectifyParams();
            params.setUser_id(userid+"");
            params.setCompanyId(companyBean.getId());
            params.setCompanyRectify_id(id);
            params.setState(state);
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            new InfoCompanyModel().companyRectifyUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody companyRectifyBeanTmp) {
                    progressDialog.dismiss();
                    companyRectifyList();
                }

                @Override
                public void failInfo(String msg) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(msg);
                }
            });
        }
    }

    /**
     * 添加整改
     */
    private void addRectify() {
        // The entry layout is inflated fresh for each dialog, so text from an earlier dialog is
        // not kept.
        View view = LayoutInflater.from(this).inflate(R.layout.view_company, null);
        EditText content = (EditText) view.findViewById(R.id.content);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("添加整改内容");
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Blank or whitespace-only input returns without a request; the dialog still
                // closes, because AlertDialog buttons dismiss it after the listener runs.
                if (TextUtils.isEmpty(content.getText().toString().trim()))
                    return;
                // The untrimmed text is sent, so surrounding spaces reach the server.
                companyRectifyAdd(content.getText().toString());
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 更新整改状态
     */
    private void updateRectify(CompanyRectifyBean rectify) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("更新整改状态");
        dialog.setMessage("若整改内容完成请点击‘整改完成’，否则请点击‘未整改’按钮。");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "整改完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The positive button marks the record done ("2"); after the reload, the adapter
                // hides that row's edit button.
                companyRectifyUpdate(rectify.getId(),"2");
                dialogInterface.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "未整改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The negative button marks the record not rectified ("1"), which keeps its edit
                // button visible after the reload.
                companyRectifyUpdate(rectify.getId(),"1");
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Holds the activity's companyRectifyList by reference and calls back into updateRectify from
     * each row's edit button.
     */
    class CompanyRectifyAdapter extends RecyclerView.Adapter<InfoDetailCompanyActivity.CompanyRectifyAdapter.MyViewHolder> {

        private List<CompanyRectifyBean> mValues;

        public CompanyRectifyAdapter(List<CompanyRectifyBean> mValues) {
            this.mValues = mValues;
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(InfoDetailCompanyActivity.this)
                    .inflate(R.layout.item_company_rectify, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            CompanyRectifyBean bean = mValues.get(position);
            holder.time.setText(bean.getCreateTime());
            // Visibility is reset first because holders are recycled; without it, a row that once
            // showed a completed record would keep its edit button hidden.
            holder.edit.setVisibility(View.VISIBLE);
            // States 0, 1 and 2 map to fixed labels. Any other value leaves whatever state text
            // this holder showed before.
            if (bean.getState() == 0)
                holder.state.setText("待整改");
            else if (1 == bean.getState()) {
                holder.state.setText("未整改");
            } else if (2 == bean.getState()) {
                holder.state.setText("整改完成");
                holder.edit.setVisibility(View.GONE);
            }
            holder.content.setText(bean.getRectifyContent());

            // The listener captures this row's bean, so the dialog updates the record that was
            // shown when the row was bound.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateRectify(bean);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class MyViewHolder
                extends RecyclerView.ViewHolder {
            public TextView content;
            public TextView time;
            public TextView state;
            public TextView edit;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.content);
                time = (TextView) itemView.findViewById(R.id.time);
                state = (TextView) itemView.findViewById(R.id.state);
                edit = (TextView) itemView.findViewById(R.id.edit);
            }
        }
    }
}
