/*
 * Lets the user search their clock-in company list by keyword, page through the results with
 * pull-to-refresh and load-more, open a company, or request its deletion. The search button, clear
 * button, refresh and load-more listeners share the fields page and searchStr and all lead into
 * getSearchList. Its callback creates ClockinListAdapter on the first non-empty result and
 * afterwards replaces or appends data depending on page. Tapping a row goes through getDetail to
 * ClockinActivity. Deleting a row first loads dictionary data, then opens updateDialog, which
 * calls companyregDel with the chosen reason.
 */
package cn.zalnefen.client.clockinmerge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.ComDelParms;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.data.model.params.SearchParams;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.ResponseBody;

public class ClockinSearchActivity extends AppCompatActivity {

    private RecyclerView searchList;
    private Button btn_search;
    private ImageView clearSearch;
    private TextView et_search;
    private RelativeLayout nodata_layout;
    private SmartRefreshLayout smartRefresh;
    /**
     * Stays null until the first non-empty result arrives, so the clear handler checks it before
     * use.
     */
    private ClockinListAdapter adapter;

    ProgressDialog progressDialog;
    /**
     * Both ids come from SpUtils in onCreate and default to -1 when missing. userid gates every
     * search request and is sent with the detail and delete calls, while sysUserId is sent with
     * the search.
     */
    int userid;
    int sysUserId;
    InfoCompanyModel infoCompanyModel = new InfoCompanyModel();

    /**
     * Null until a search is run and reset to null by the clear button, so refresh then requests
     * without a keyword.
     */
    private String searchStr = null;
    /**
     * One-based page number. Search, clear and refresh reset it to 1, load-more increments it, and
     * a failed load-more decrements it again.
     */
    private int page = 1;
    private int pageSize = 10;
    ClockinModel clockinModel = new ClockinModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        //设置状态栏图标和文字的颜色
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //返回
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockinSearchActivity.this.finish();
            }
        });

        et_search =  findViewById(R.id.et_search);
        et_search.requestFocus();
        searchList = findViewById(R.id.searchList);
        btn_search = findViewById(R.id.btn_search);
        clearSearch = findViewById(R.id.cleanSearch);
        clearSearch.setVisibility(View.GONE);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and the click does
                // nothing.
                searchStr = et_search.getText().toString().trim();

                if (TextUtils.isEmpty(searchStr)) {
                    return;
                } else {
                    // A new search restarts at page 1 so its result replaces the adapter's rows
                    // instead of being appended to the old query's rows.
                    page = 1;
                    getSearchList();
                    clearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets local state and empties the adapter but sends no request.
                et_search.setText(null);
                searchStr = null;
                page = 1;
                clearSearch.setVisibility(View.GONE);
                if(null != adapter){
                    adapter.clean();
                }
            }
        });

        nodata_layout = findViewById(R.id.nodata_layout);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        //垂直列表
        searchList.setLayoutManager(new LinearLayoutManager(this));

        //下拉刷新和加载更多监听
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reuses the current searchStr, so it reloads page 1 of the last query, or
                // the unfiltered list after a clear.
                page = 1;
                getSearchList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. failInfo steps it back if the request
                // fails.
                page = page + 1;
                getSearchList();
            }
        });

        // The casts assume the stored values are ints. While userid stays at -1, getSearchList
        // returns at once.
        userid = (int) SpUtils.get("wgyAppUserId", -1);
        sysUserId = (int) SpUtils.get("sysUserId", -1);
    }

    /**
     * Builds SearchParams from sysUserId, the optional keyword, page and pageSize, then calls
     * userRelationList. On success it stops the matching refresh indicator and shows the rows,
     * creating, replacing or appending adapter data. For example, a successful page 3 calls
     * finishLoadMore and then addData.
     */
    public void getSearchList() {
        if (userid <= 0) {
            return;
        }
        SearchParams params = new SearchParams();
        params.setUser_id(sysUserId);

        // key_words is set only for a non-empty keyword, so a null searchStr asks for the list
        // without a keyword.
        if (!TextUtils.isEmpty(searchStr)) {
            params.setKey_words(searchStr);
        }
        params.setPage(page);
        params.setPageSize(pageSize);
        clockinModel.userRelationList(params, new ResultInfoHint<List<ClockinBean>>() {
            @Override
            public void successInfo(List<ClockinBean> list) {
                // The page value decides which indicator is running: page 1 comes from a search or
                // refresh, and higher pages come from load-more.
                if(page > 1){
                    smartRefresh.finishLoadMore();
                }else{
                    smartRefresh.finishRefresh();
                }
                if (list != null && list.size() > 0) {
                    nodata_layout.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    if (adapter == null) {
                        // Row clicks open the company detail. Delete clicks first load a
                        // dictionary through DataInitial and open the reason dialog only after
                        // that data arrives.
                        adapter = new ClockinListAdapter(ClockinSearchActivity.this, -1, list, new ClockinListAdapter.ClickListener() {
                            @Override
                            public void onClick(int companyId) {
                                getDetail(companyId);
                            }
                            @Override
                            public void onDelClick(int companyId) {
                                DataInitial.getInitial(ClockinSearchActivity.this).getDictionary("0031", new DataInitial.DoOnGetData() {
                                    @Override
                                    public void doOnGetData() {
                                        updateDialog(companyId);
                                    }
                                });
                            }
                        });
                        searchList.setAdapter(adapter);
                    } else {
                        // Page 1 replaces the adapter's rows and later pages are appended to them.
                        if(page == 1){
                            adapter.setData(list);
                        }else{
                            adapter.addData(list);
                        }
                    }
                } else {
                    // The no-data view replaces the list only for an empty first page. An empty
                    // later page leaves the rows already shown in place.
                    if(page == 1) {
                        nodata_layout.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failInfo(String mes) {
                ToastUtil.setToast(mes);
                // Rolling the page back lets the next load-more retry the same page. For example,
                // a failed page 2 returns page to 1, and the next load-more requests page 2 again.
                if(page > 1){
                    smartRefresh.finishLoadMore();
                    page = page - 1;
                }else{
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * 获取商铺信息
     */
    private void getDetail(int companyId) {
        // The progress dialog is kept in a field shared with companyregDel. Each call replaces it,
        // and both callbacks dismiss it.
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        CompanyParms companyParms = new CompanyParms();
        companyParms.setUser_id(userid);
        companyParms.setBuildingCompany_id(companyId);
        infoCompanyModel.companyDetail(companyParms, new ResultInfoHint<CompanyBean>() {
            @Override
            public void successInfo(CompanyBean companyBean) {
                // The loaded CompanyBean is passed to ClockinActivity under "company", with
                // listFlag set to 0.
                Intent intent = new Intent(ClockinSearchActivity.this, ClockinActivity.class);
                intent.putExtra("listFlag",0);
                intent.putExtra("company", companyBean);
                startActivity(intent);
                progressDialog.dismiss();
            }

            @Override
            public void failInfo(String mes) {
                progressDialog.dismiss();
                ToastUtil.setToast(mes);
            }
        });
    }

    /**
     * 删除
     */
    private void companyregDel(int id, DictionaryBean dictionaryBean) {
        // Sends the delete request with the reason's name and code taken from the chosen
        // dictionary entry. Success only dismisses the progress dialog, and failure also shows the
        // server message.
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        ComDelParms comDelParms = new ComDelParms();
        comDelParms.setUser_id(userid);
        comDelParms.setCompany_id(id);
        comDelParms.setDel_reason(dictionaryBean.getName());
        comDelParms.setDel_code(dictionaryBean.getBianma());
        infoCompanyModel.companyregDel(comDelParms, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody body) {
                progressDialog.dismiss();
            }

            @Override
            public void failInfo(String mes) {
                progressDialog.dismiss();
                ToastUtil.setToast(mes);
            }
        });
    }

    private void updateDialog(int id) {
        // Reads the delete-reason list that DataInitial holds, which onDelClick waits for before
        // calling this method.
        List<DictionaryBean> companyDelTypeList = DataInitial.getInitial(this).companyDelTypeList;
        View initView = LayoutInflater.from(this).inflate(R.layout.view_delete_xc, null);
        RadioGroup radio = initView.findViewById(R.id.radio);
        // Removes any buttons from the inflated layout so the group holds only one button per
        // reason entry.
        radio.removeAllViews();
        for (DictionaryBean dictionaryBean : companyDelTypeList) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(dictionaryBean.getName());
            // The tag carries the whole DictionaryBean, so the confirm handler can recover the
            // reason from the checked button alone.
            radioButton.setTag(dictionaryBean);
            radio.addView(radioButton);
        }

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("申请删除");
        dialog.setView(initView);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With nothing checked, getCheckedRadioButtonId returns -1, the lookup yields
                // null, and the user is asked to pick a reason.
                final RadioButton rb = initView.findViewById(radio.getCheckedRadioButtonId());
                if (rb == null) {
                    ToastUtil.setToast("请选择删除理由");
                    return;
                }
                final DictionaryBean dictionaryBean = (DictionaryBean) rb.getTag();
                companyregDel(id, dictionaryBean);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
