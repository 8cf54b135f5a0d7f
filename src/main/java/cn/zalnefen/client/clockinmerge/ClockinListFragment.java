/*
 * Loads, in pages, the companies for one patrol state (listFlag, sent as check_state) into a list
 * that supports pull-to-refresh and load-more. page holds the page number, and mValues is shared
 * with the adapter, so each load changes it in place and then notifies the adapter. Tapping a row
 * fetches the company detail and opens ClockinActivity. Asking to delete first loads a dictionary,
 * then shows a dialog of reasons, sends the chosen reason and reloads page 1.
 */
package cn.zalnefen.client.clockinmerge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.bean.ClockinListBean;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.CheckCompanyParams;
import cn.zalnefen.data.model.params.ComDelParms;
import cn.zalnefen.data.model.params.CompanyParms;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

@SuppressLint("ValidFragment")
public class ClockinListFragment extends Fragment {
    private SmartRefreshLayout smartRefresh;

    InfoCompanyModel infoCompanyModel = new InfoCompanyModel();
    ClockinModel clockinModel = new ClockinModel();
    private ClockinListAdapter adapter;
    private LinearLayout layout_nodata;
    private RecyclerView recyclerView;
    private List<ClockinBean> mValues = new ArrayList<>();
    private int page = 1;
    private int pageSize = 19;

    private int userid;
    private int listFlag;
    ProgressDialog progressDialog;

    /**
     * Takes no arguments, so the system can rebuild the fragment; listFlag then comes from the
     * arguments in onCreateView.
     */
    public ClockinListFragment() {
    }

    /**
     * listFlag is also kept in the fragment arguments, so a fragment the system rebuilds after a
     * turn gets it back.
     */
    @SuppressLint("ValidFragment")
    public ClockinListFragment(int listFlag) {
        this.listFlag = listFlag;
        Bundle arguments = new Bundle();
        arguments.putInt("listFlag", listFlag);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before the adapter is built, so the adapter gets the restored flag and not the
        // default 0.
        if (getArguments() != null) {
            listFlag = getArguments().getInt("listFlag");
        }
        View view = inflater.inflate(R.layout.fragment_clockin_list, container, false);
        layout_nodata = view.findViewById(R.id.layout_nodata);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClockinListAdapter(getActivity(), listFlag, mValues, new ClockinListAdapter.ClickListener() {
            @Override
            public void onClick(int id) {
                getDetail(id);
            }

            @Override
            public void onDelClick(final int id) {
                // updateDialog runs only from this callback, so the reason list it reads is filled
                // by the dictionary request first.
                DataInitial.getInitial(getActivity()).getDictionary("0031", new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        updateDialog(id);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over from page 1, and the page 1 branch in
                // checkCompanyList then replaces the list rather than adding to it.
                page = 1;
                checkCompanyList();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                checkCompanyList();
            }
        });
        // This id, stored as "wgyAppUserId", is used for detail and delete requests, while the
        // list request uses "sysUserId".
        userid = (int) SpUtils.get("wgyAppUserId", -1);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning from ClockinActivity or a delete shows
        // fresh data.
        page = 1;
        checkCompanyList();
    }

    //公司数据列表
    public void checkCompanyList() {
        int userId = (int) SpUtils.get("sysUserId", -1);
        CheckCompanyParams params = new CheckCompanyParams();
        params.setUser_id(userId);
        params.setCheck_state(listFlag);
        params.setPage(page);
        params.setPageSize(10);
        // Records which page this request was for, so the callbacks can tell whether page has
        // moved on since the request was sent.
        final int requestPage = page;
        clockinModel.checkCompanyList(params, new ResultInfoHint<ClockinListBean>() {
            @Override
            public void successInfo(ClockinListBean clockinListBean) {
                // Drops a load-more reply that is no longer current: if page 2 was requested and a
                // refresh then set page back to 1, the page 2 rows are not added.
                if (requestPage > 1 && requestPage != page) {
                    smartRefresh.finishLoadMore();
                    return;
                }
                // The cast assumes the host is ClockinListActivity; the date replaces the toolbar
                // title.
                if (!TextUtils.isEmpty(clockinListBean.getDate()) && getActivity() != null) {
                    ((ClockinListActivity) getActivity()).settool(clockinListBean.getDate());
                }
                List<ClockinBean> clockinBeans = clockinListBean.getRelations();
                if (clockinBeans != null && clockinBeans.size() > 0) {
                    layout_nodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the rows and later pages add to them: two full pages of 10
                    // give 20 rows.
                    if (page == 1) {
                        mValues.clear();
                    }
                    mValues.addAll(clockinBeans);
                    adapter.notifyDataSetChanged();
                } else {//无数据
                    // An empty first page shows the no-data layout, while an empty later page
                    // keeps the rows already shown and only shows a toast.
                    if (page == 1) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.setToast("无更多数据");
                    }
                }
                // Stops whichever spinner started this load, the footer for load-more and the
                // header for refresh.
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                } else smartRefresh.finishRefresh();
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast(info);
                // Moves page back after a failed load-more so the next pull asks for the same page
                // again; a failed page 3 sets page to 2 and the retry asks for 3. This only
                // happens if no refresh has reset page in the meantime.
                if (requestPage > 1 && requestPage == page) {
                    page = page - 1;
                }
                if (requestPage > 1) {
                    smartRefresh.finishLoadMore();
                } else smartRefresh.finishRefresh();
            }
        });
    }

    //查看公司详情
    private void getDetail(int comId) {
        // The progress dialog blocks input until the detail reply comes back, and it is closed on
        // both success and failure.
        progressDialog = ProgressDialog.show(getActivity(), null, "加载中......");
        final CompanyParms parms = new CompanyParms();
        parms.setUser_id(userid);
        parms.setBuildingCompany_id(comId);
        infoCompanyModel.companyDetail(parms, new ResultInfoHint<CompanyBean>() {
            @Override
            public void successInfo(CompanyBean companyBean) {
                Intent intent = new Intent(getActivity(), ClockinActivity.class);
                // ClockinActivity gets the tab's flag and the fetched company bean rather than
                // just the id.
                intent.putExtra("listFlag", listFlag);
                intent.putExtra("company", companyBean);
                getActivity().startActivity(intent);
                progressDialog.dismiss();
            }

            @Override
            public void failInfo(String info) {
                progressDialog.dismiss();
                ToastUtil.setToast(info);
            }
        });
    }

    //申请删除
    private void companyregDel(int comId, DictionaryBean dictionaryBean) {
        progressDialog = ProgressDialog.show(getActivity(), null, "加载中......");
        final ComDelParms parms = new ComDelParms();
        parms.setUser_id(userid);
        parms.setCompany_id(comId);
        // The reason's display name and its code both come from the DictionaryBean picked in the
        // dialog.
        parms.setDel_reason(dictionaryBean.getName());
        parms.setDel_code(dictionaryBean.getBianma());
        infoCompanyModel.companyregDel(parms, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody body) {
                progressDialog.dismiss();
                ToastUtil.setToast("申请已删除");
                // Reloads from page 1 so the row shows its new delete state.
                page = 1;
                checkCompanyList();
            }

            @Override
            public void failInfo(String info) {
                progressDialog.dismiss();
                ToastUtil.setToast(info);
            }
        });
    }

    private void updateDialog(final int id) {
        final List<DictionaryBean> beans = DataInitial.getInitial(getActivity()).companyDelTypeList;
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_delete_xc, null);
        final RadioGroup radio = (RadioGroup) view.findViewById(R.id.radio);
        // Clears any buttons that came with the inflated layout, so the group holds only the
        // reason buttons added below.
        radio.removeAllViews();
        for (DictionaryBean dic : beans) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setText(dic.getName());
            // The tag carries the whole DictionaryBean, so the confirm handler gets the chosen
            // reason back from the checked button without matching indexes.
            radioButton.setTag(dic);
            radio.addView(radioButton);
        }
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setMessage("申请删除");
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing checked the id is -1, findViewById then gives null, and the
                        // user is asked to pick a reason.
                        int radiochecked = radio.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) view.findViewById(radiochecked);
                        if (radioButton == null) {
                            ToastUtil.setToast("请选择删除理由");
                            return;
                        }
                        DictionaryBean dictionaryBean = (DictionaryBean) radioButton.getTag();
                        companyregDel(id, dictionaryBean);

                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
