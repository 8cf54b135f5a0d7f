/*
 * Shows a paged list of company reports for one user, loaded through ClockinModel.
 * Pull-to-refresh, load-more and the retry button all lead into checkCompanyList. The page field
 * is shared: the listeners set it before calling, and the result callback reads it to choose
 * between replacing and appending rows and to pick which refresh indicator to finish. Tapping a
 * row opens UpItemActivity with the company and the user id, and the add button opens
 * InfoCompanyActivity with the same id.
 */
package cn.zalnefen.client.reportmerge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.bean.ClockinBean;
import cn.zalnefen.data.model.params.CheckCompanyParams;
import cn.zalnefen.info.company.InfoCompanyActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件上报
 */
@SuppressLint("ValidFragment")
public class UpFragment extends Fragment {
    private TextView hint;
    private LinearLayout layout_nodata;

    ClockinModel clockinModel = new ClockinModel();
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private UpListAdapter adapter;
    /**
     * Rows backing the adapter; after the first successful load it is the very list object that
     * request returned.
     */
    private List<ClockinBean> mValues = new ArrayList<>();
    /**
     * Pages start at 1 and ask for 19 rows each.
     */
    private int page = 1, pageSize = 19;
    ProgressDialog progressDialog;
    private int userid;

    public UpFragment() {
    }

    /**
     * The title picks which stored user id this tab uses: titles containing "包保" read
     * "bbAppUserId", all others read "qyAppUserId". The id is also kept in the arguments, so a
     * fragment the system rebuilds after a turn gets it back.
     */
    @SuppressLint("ValidFragment")
    public UpFragment(String title) {
        if (title.contains("包保")) {
            userid = (int) SpUtils.get("bbAppUserId", -1);
        } else {
            userid = (int) SpUtils.get("qyAppUserId", -1);
        }
        Bundle arguments = new Bundle();
        arguments.putInt("userid", userid);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The saved argument takes priority, which also covers a fragment rebuilt through the
        // empty constructor; with no arguments userid stays 0.
        if (getArguments() != null) {
            userid = getArguments().getInt("userid");
        }
        View root = inflater.inflate(R.layout.fragment_up, container, false);
        hint = root.findViewById(R.id.hint);
        hint.setVisibility(View.VISIBLE);
        hint.setText("企业上报");
        layout_nodata = root.findViewById(R.id.layout_nodata);
        smartRefresh = root.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        recyclerView = root.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                checkCompanyList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, and failInfo steps it back on failure.
                page += 1;
                checkCompanyList();
            }
        });
        root.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                checkCompanyList();
            }
        });
        root.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), InfoCompanyActivity.class).putExtra("userid", userid));
            }
        });
        // Loads the current page each time the view is created.
        checkCompanyList();
        return root;
    }


    /**
     * 获取企业上报列表
     */
    public void checkCompanyList() {
        // Sends check_state -1 and is_appuser 1 together with the user and page. A loading dialog
        // is shown for every request, refreshes included.
        CheckCompanyParams params = new CheckCompanyParams();
        params.setUser_id(userid);
        params.setCheck_state(-1);
        params.setIs_appuser(1);
        params.setPage(page);
        params.setPageSize(pageSize);
        progressDialog = ProgressDialog.show(getActivity(), null, "加载中......");
        clockinModel.upCompanyList(params, new ResultInfoHint<List<ClockinBean>>() {
            @Override
            public void successInfo(List<ClockinBean> listBeanList) {
                progressDialog.cancel();
                // The page decides which indicator to finish: a later page ends a load-more, page
                // 1 ends a refresh.
                if (page > 1) {
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.finishRefresh();
                }
                if (listBeanList != null && listBeanList.size() > 0) {
                    layout_nodata.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // Page 1, or a missing adapter, replaces the rows. The first time, the
                    // returned list becomes mValues and the adapter is built; later page-1 results
                    // are copied into the existing list. Other pages are appended.
                    if (page == 1 || adapter == null) {
                        if (adapter == null) {
                            mValues = listBeanList;
                            adapter = new UpListAdapter(getActivity(), mValues, new UpListAdapter.ClickListener() {
                                @Override
                                public void onClickListener(ClockinBean clockinBean) {
                                    Intent intent = new Intent(getActivity(), UpItemActivity.class);
                                    intent.putExtra("company", clockinBean);
                                    intent.putExtra("userid", userid);
                                    startActivity(intent);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            mValues.clear();
                            mValues.addAll(listBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        mValues.addAll(listBeanList);
                        adapter.notifyDataSetChanged();
                    }
                } else if (page == 1) {
                    layout_nodata.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void failInfo(String err) {
                progressDialog.cancel();
                ToastUtil.setToast(err);
                // On failure a later page is rolled back, so the next load-more asks for it again.
                if (page > 1) {
                    page -= 1;
                    smartRefresh.finishLoadMore();
                } else {
                    smartRefresh.finishRefresh();
                }
            }
        });
    }


}
