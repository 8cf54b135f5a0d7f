/*
 * Lists the residents of one room, or queries by building when a "type" extra is passed, and lets
 * the user submit deletion requests. onResume and pull-to-refresh both call listPeopleByRoom, so
 * coming back from the add screen reloads the list. Results go into a list that the adapter
 * shares. A delete click in the adapter calls citizenDelete, which reloads the list on success.
 * The add button and every reload need the room bean from the Intent.
 */
package cn.zalnefen.info.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCitizenModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.params.BulidingRoomCitizenListParams;
import cn.zalnefen.data.model.params.DeleteCitizenListParams;
import cn.zalnefen.info.R;
import cn.zalnefen.info.citizen.InfoCitizenActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.ResponseBody;

public class CollectPeopleListActivity extends BaseTitlebarActivity {


    RecyclerView recyclerView;
    RelativeLayout nodata_layout;
    SmartRefreshLayout smartRefreshLayout;

    private List<CitizenBean> citizenBeanList;
    private CollectPeopleAdapter peopleAdapter;
    private InfoCitizenModel citizenModel;
    int page = 1;
    int pageSize = 10;
    int pageSizeBig = 1000;

    BuildingUnitBean selectUnitBean;

    private BuildingRoomBean roomBean;

    private int userid;

    int type = -1;
    private BuildingBean buildingBean;
    private CitizenBean citizenBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collect_people);
        // The add button opens InfoCitizenActivity. It passes this activity's BuildingBean, or the
        // room's building when none was passed, plus the selected unit's id (0 when no unit was
        // passed) and the room id.
        setToolBar("人员信息管理", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CollectPeopleListActivity.this, InfoCitizenActivity.class);
                intent.putExtra("BuildingBean", buildingBean != null ? buildingBean : roomBean.getBuilding());
                intent.putExtra("unitId", selectUnitBean != null ? selectUnitBean.getId() : 0);
                intent.putExtra("roomId", roomBean.getId());
                startActivity(intent);
            }
        });
        initView();

        // Read once here. A value of 0 or less (the default is -1 when nothing is stored) makes
        // listPeopleByRoom do nothing.
        userid = (int) SpUtils.get("userid", -1);

        buildingBean = (BuildingBean) getIntent().getSerializableExtra("BuildingBean");
        selectUnitBean = (BuildingUnitBean) getIntent().getSerializableExtra("selectUnit");
        roomBean = (BuildingRoomBean) getIntent().getSerializableExtra("BuildingRoomBean");
        // -1, the default when no extra is given, selects the per-room query in listPeopleByRoom;
        // any other value selects the building query.
        type = getIntent().getIntExtra("type", -1);
        //户列表数据
        citizenModel = new InfoCitizenModel();

    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        //个数列表展示效果
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-to-refresh is enabled. The requests set no page, so each reload replaces the
        // whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listPeopleByRoom();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here, not in onCreate, refreshes the list each time the activity comes back to
        // the foreground, for example after a resident is added.
        listPeopleByRoom();

    }

    /**
     * Fetches residents and fills the shared list. Both branches send the same user and room
     * parameters and differ only in which model call they make.
     */
    private void listPeopleByRoom() {
        if (userid > 0) {

            BulidingRoomCitizenListParams params = new BulidingRoomCitizenListParams();
            params.setUser_id(userid);
            // roomBean comes from the Intent and is dereferenced here, so it must not be null.
            params.setRoom_id(roomBean.getId());

            if (type == -1) {
                citizenModel.citizenListByRoom(params, new ResultInfoHint<List<CitizenBean>>() {
                    @Override
                    public void successInfo(List<CitizenBean> responseBody) {
                        // The refresh indicator is finished first, so it stops whether or not rows
                        // came back.
                        smartRefreshLayout.finishRefresh();
                        if (responseBody != null && responseBody.size() > 0) {
                            //添加数据
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata_layout.setVisibility(View.GONE);
                            // The first response list itself becomes the backing list handed to
                            // the adapter. Later responses are copied into it with clear and
                            // addAll, so the adapter, which keeps that same list, sees the new
                            // rows after notifyDataSetChanged.
                            if (citizenBeanList == null) {
                                citizenBeanList = responseBody;
                            } else {
                                citizenBeanList.clear();
                                citizenBeanList.addAll(responseBody);
                            }
                            if (peopleAdapter == null) {
                                // The adapter is built only once. Its delete callback passes the
                                // citizen id and the entered reason on to citizenDelete.
                                peopleAdapter = new CollectPeopleAdapter(CollectPeopleListActivity.this, citizenBeanList, new CollectPeopleAdapter.ClickLister() {
                                    @Override
                                    public void onClick(int citizenid, String reason) {

                                        citizenDelete(citizenid, reason);
                                    }
                                });
                                recyclerView.setAdapter(peopleAdapter);
                            } else {
                                peopleAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A null or empty result only swaps in the no-data view; the previous
                            // rows stay in citizenBeanList.
                            recyclerView.setVisibility(View.GONE);
                            nodata_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void failInfo(String error) {
                        // A failure only stops the refresh indicator; the rows already shown are
                        // kept.
                        smartRefreshLayout.finishRefresh();
                    }
                });
            } else {

                // Same handling as the per-room branch, but with the building query.
                citizenModel.citizenListByBuild(params, new ResultInfoHint<List<CitizenBean>>() {
                    @Override
                    public void successInfo(List<CitizenBean> responseBody) {
                        smartRefreshLayout.finishRefresh();
                        if (responseBody != null && responseBody.size() > 0) {
                            //添加数据
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata_layout.setVisibility(View.GONE);

                            if (citizenBeanList == null) {
                                citizenBeanList = responseBody;
                            } else {
                                citizenBeanList.clear();
                                citizenBeanList.addAll(responseBody);
                            }


                            if (peopleAdapter == null) {
                                peopleAdapter = new CollectPeopleAdapter(CollectPeopleListActivity.this, citizenBeanList, new CollectPeopleAdapter.ClickLister() {
                                    @Override
                                    public void onClick(int citizenid, String reason) {
                                        citizenDelete(citizenid, reason);
                                    }
                                });
                                recyclerView.setAdapter(peopleAdapter);
                            } else {
                                peopleAdapter.notifyDataSetChanged();
                            }

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            nodata_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failInfo(String error) {
                        smartRefreshLayout.finishRefresh();
                    }
                });

            }

        }
    }

    /**
     * Submits a deletion request for one resident with the given reason, then reloads the list on
     * success.
     */
    private void citizenDelete(int id, String reason) {
        // The user id is read again from SpUtils rather than taken from the field. A value of 0 or
        // less means nothing is sent.
        int userid = (int) SpUtils.get("userid", -1);
        if (userid > 0) {
            DeleteCitizenListParams params = new DeleteCitizenListParams();
            params.setCitizen_id(id);
            params.setDel_reason(reason);
            params.setUser_id(userid);
            InfoCitizenModel citizenModel = new InfoCitizenModel();

            citizenModel.citizenDelete(params, new ResultInfoHint<ResponseBody>() {


                @Override
                public void successInfo(ResponseBody responseBody) {

                    // Shows a toast that the delete request was accepted, then refetches with the
                    // same room and type.
                    ToastUtil.setToast("删除申请成功");

                    listPeopleByRoom();

                }

                @Override
                public void failInfo(String error) {

                    // The model's error text is shown as is, and the list is left unchanged.
                    ToastUtil.setToast(error);

                }
            });
        }
    }
}
