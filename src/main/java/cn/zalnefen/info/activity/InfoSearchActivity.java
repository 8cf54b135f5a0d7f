/*
 * Shows a paged, searchable list of housing estates, buildings or rooms in one screen, picked by
 * the "info_kind" intent extra ("community", "Building" or "House"). The user narrows the scope
 * through a chain of prefix labels (grid, estate, building, unit), each of which opens a bottom
 * popup list filled from the network. Picking an item stores it in a selection field and either
 * reloads the main list or fetches the next level. queryData is the common entry point for resume,
 * search, clear, pull-to-refresh and load-more, and it walks the chain to the first missing
 * selection. The isForLoadBuild and isForLoadRoom flags make the selection loaders take the first
 * result instead of showing a popup, so a first visit fills the chain without user input.
 */
package cn.zalnefen.info.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.params.BuildingListParms;
import cn.zalnefen.data.model.params.BuildingParms;
import cn.zalnefen.data.model.params.BuildingRoomParms;
import cn.zalnefen.data.model.params.HousingEstateListParams;
import cn.zalnefen.info.R;
import cn.zalnefen.info.building.InfoBuildingActivity;
import cn.zalnefen.info.building.InfoListBuildingAdapter;
import cn.zalnefen.info.house.InfoHouseActivity;
import cn.zalnefen.info.house.InfoListHouseAdapter;
import cn.zalnefen.info.housingestate.InfoHousingEstateActivity;
import cn.zalnefen.info.housingestate.InfoListHousingEstateAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Builds on the shared toolbar base activity, whose setToolBar sets the title per mode; all
 * selection state lives in fields shared by the loaders and the four inner popup adapters.
 */
public class InfoSearchActivity extends BaseToolbarActivity {

    /**
     * recyclerView shows the main paged results; popupRecyclerView sits inside the popup layout
     * and gets a fresh selection adapter each time a popup is filled.
     */
    RecyclerView recyclerView,popupRecyclerView;
    RelativeLayout nodata_layout;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Reassigned by each selection loader just before its request and dismissed in both its
     * success and failure callbacks, so only one blocking dialog is expected at a time.
     */
    ProgressDialog progressDialog;

    /**
     * Held so the popup's dismiss listener can reach the window and restore its alpha.
     */
    Activity activity;
    /**
     * Hidden in onCreate; keyword search goes through search_text and searchBtn instead, while
     * this view's listener only filters adapters in memory.
     */
    SearchView searchView;//悬浮搜索框
    Button searchBtn;
    EditText search_text;
    ImageView clearSearch;
    LinearLayout prefixLayout;
    TextView prefix_grid,prefix_housingestate,prefix_building,prefix_unit,popupTitle;//前缀搜索字段显示，格为中文网格相应信息

    /**
     * One-based page shared by every paged loader. It is set to 1 for a fresh query, raised by
     * load-more and lowered again in failInfo, e.g. load-more moves 2 to 3, the request fails,
     * page returns to 2 and the next load-more asks for 3 again.
     */
    int page = 1; //页数
    /**
     * Page size for the paged main lists of estates, buildings and rooms.
     */
    int pageSize = 6; //每页个数
    /**
     * Used with page 1 by the popup loaders so one request returns a whole estate or building
     * list; units use a fixed 100 instead.
     */
    int pageSizeBig = 1000; //查询全部
    /**
     * isForLoadBuild is cleared as soon as housingEstateList picks an estate. isForLoadRoom stays
     * set through the estate and building steps and is cleared only in listAllUnitByBuilding after
     * the first unit is picked, so each of the three levels takes index 0.
     */
    boolean isForLoadBuild = false ,isForLoadRoom = false; //标识增加房屋信息录入的，查询楼栋、房屋流程
    PopupWindow popupWindow;

    //数据参数
    private String info_kind;
    /**
     * Each adapter is created on the first non-empty result for its mode and then kept, so later
     * pages append to the same instance.
     */
    InfoListHousingEstateAdapter communityAdapter;
    InfoListBuildingAdapter buildingAdapter;
    InfoListHouseAdapter houseAdapter;

    /**
     * Holds the last full estate list returned by housingEstateList.
     */
    List<HousingEstateBean> housingEstateList;
    /**
     * Selection chain from estate down to unit; the selection adapters null every lower level when
     * a higher one changes.
     */
    HousingEstateBean selectHEB; //选中的小区
    BuildingBean selectBuildingBean;//选中的楼栋
    BuildingUnitBean selectUnitBean; //选中单元
    /**
     * Taken from DataInitial at start; when null, selectGrid fetches it before showing the grid
     * popup.
     */
    List<GridBean> gridList; // 可选的所有网格
    /**
     * Defaults to the first entry of the account's grid list and is replaced by a "selectGrid"
     * intent extra when one is given.
     */
    GridBean gridBean; //选择的网格
    /**
     * Read from SpUtils with -1 as default; every loader sends a request only when this is
     * positive.
     */
    private int userid;
    /**
     * Trimmed keyword from search_text, or null after clearing; the loaders add it as a name
     * filter only when it is non-empty.
     */
    private String searchStr;

    InfoHousingEstateModel housingEstateModel;
    InfoBuildingModel buildingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        activity = this;
        searchView = findViewById(R.id.view_search);
        // The floating SearchView starts hidden, and the clear icon shows only after a keyword
        // search has run.
        searchView.setVisibility(View.GONE);
        search_text = findViewById(R.id.search_text);
        searchBtn = findViewById(R.id.searchBtn);
        clearSearch = findViewById(R.id.clearSearch);
        clearSearch.setVisibility(View.GONE);
        prefixLayout = findViewById(R.id.prefix_layout);
        prefix_grid = findViewById(R.id.prefix_grid);
        prefix_housingestate = findViewById(R.id.prefix_housingestate);
        prefix_building = findViewById(R.id.prefix_building);
        prefix_unit = findViewById(R.id.prefix_unit);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Classic pull-down header for the refresh layout that wraps the main list.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(InfoSearchActivity.this));
        nodata_layout = findViewById(R.id.nodata_layout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A stored id of -1 or lower leaves every loader idle, so the screen shows nothing and no
        // toast.
        userid = (int)SpUtils.get("userid",-1);
        info_kind = getIntent().getStringExtra("info_kind");
        gridList = DataInitial.getInitial(this).gridList;
        // Without an account grid list, gridBean stays null unless the intent supplies one, and
        // queryData then only shows the missing-grid toast.
        if (DataInitial.getInitial(this).mGridList == null) {
            ToastUtil.setToast("登录账户网格信息缺失，请联系管理人员");
        } else {
            gridBean = DataInitial.getInitial(this).mGridList.get(0);
        }
        housingEstateModel = new InfoHousingEstateModel();
        buildingModel = new InfoBuildingModel();

        // An intent-supplied grid overrides the account default.
        GridBean gb = (GridBean) getIntent().getSerializableExtra("selectGrid"); //选择网格跳转
        if (gb != null) {
            gridBean = gb;
        }

        // settoolbar reads info_kind and the preselected estate and building before the listeners
        // run, and createPopupView builds the popup that the first queryData in onResume may show.
        settoolbar();
        setListener();
        createPopupView();
    }

    /**
     * Sets title and hint per mode and hides the prefix labels below the level the mode lists.
     * Community keeps only the grid label, Building also keeps the estate label, House keeps all
     * four. An unknown info_kind sets no title and leaves every label visible.
     */
    private void settoolbar(){
        if ("community".equals(info_kind)) {
            setToolBar("小区信息管理");
            search_text.setHint("输入小区名称检索");
            prefix_housingestate.setVisibility(View.GONE);
            prefix_building.setVisibility(View.GONE);
            prefix_unit.setVisibility(View.GONE);
        } else if ("Building".equals(info_kind)) {
            setToolBar("楼栋信息管理");
            search_text.setHint("输入楼栋名称检索");
            prefix_building.setVisibility(View.GONE);
            prefix_unit.setVisibility(View.GONE);

            // A preselected estate lets queryData load buildings at once instead of picking the
            // first estate itself.
            selectHEB = (HousingEstateBean)getIntent().getSerializableExtra("selectHEB"); //传入的已选小区
        } else if ("House".equals(info_kind)) {
            setToolBar("房屋信息管理");
            search_text.setHint("输入房屋名称检索");

            selectHEB = (HousingEstateBean)getIntent().getSerializableExtra("selectHEB");
            selectBuildingBean = (BuildingBean)getIntent().getSerializableExtra("selectBuilding");
        }

    }

    /**
     * Wires search, clear, refresh, load-more, the add button and the four prefix labels, each of
     * which leads into queryData or a selection loader.
     */
    private void setListener(){

        // Filters in memory only; returning false from both callbacks leaves the SearchView's
        // default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An adapter that is still null means no results have arrived yet, so there is
                // nothing to filter.
                if ("community".equals(info_kind)) {
                    if (communityAdapter != null)
                        communityAdapter.getFilter().filter(newText);
                } else if ("Building".equals(info_kind)) {
                    if (buildingAdapter != null)
                        buildingAdapter.getFilter().filter(newText);
                } else if ("House".equals(info_kind)) {
                    if (buildingAdapter != null)
                        buildingAdapter.getFilter().filter(newText);
                }

                return false;
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a selection popup is open, so a search cannot start over an
                // unfinished selection.
                if(popupWindow.isShowing()){
                    return;
                }
                searchStr = search_text.getText().toString().trim();
                // Empty or whitespace-only input shows a toast and sends no request.
                if (TextUtils.isEmpty(searchStr)) {
                    ToastUtil.setToast("请输入关键词检索");
                    return;
                }
                // A new keyword restarts at page 1, so the results replace the list instead of
                // appending to it.
                page = 1;
                queryData();
                clearSearch.setVisibility(View.VISIBLE);
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets keyword and page and reloads the unfiltered first page.
                search_text.setText(null);
                searchStr = null;
                page = 1;
                queryData();
                clearSearch.setVisibility(View.GONE);
            }
        });

        // Pull-to-refresh reloads page 1; the paged callbacks call finishRefresh when page is 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                queryData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; failInfo lowers it again, and a paged success
                // callback calls finishLoadMore when page is above 1.
                page ++;
                queryData();
            }
        });

        // Opens the matching creation screen. House mode needs an estate and passes whatever
        // building and unit are already chosen.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("community".equals(info_kind)) {
                    startActivity(new Intent(InfoSearchActivity.this,InfoHousingEstateActivity.class));
                } else if ("Building".equals(info_kind)) {
                    startActivity(new Intent(InfoSearchActivity.this, InfoBuildingActivity.class));
                } else if ("House".equals(info_kind)) {
                    // A House entry without an estate only shows a toast.
                    if (selectHEB == null) {
                        ToastUtil.setToast("请选择小区");
                        return;
                    }
                    Intent intent = new Intent(InfoSearchActivity.this, InfoHouseActivity.class);
                    intent.putExtra("selectHEB",selectHEB);
                    if (selectBuildingBean != null) {
                        intent.putExtra("selectBuilding",selectBuildingBean);
                    }
                    if (selectUnitBean != null) {
                        intent.putExtra("selectUnit",selectUnitBean);
                    }
                    startActivity(intent);
                }
            }
        });
        // Hidden right after its listener is set, so the handler runs only if the button is made
        // visible again.
        findViewById(R.id.fab).setVisibility(View.GONE);  //隐藏新增按钮

        // Each prefix label opens the selection popup for its level.
        prefix_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectGrid();
            }
        });

        prefix_housingestate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                housingEstateList();
            }
        });

        prefix_building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildingListSelect();
            }
        });

        prefix_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listAllUnitByBuilding();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the hidden SearchView's text without submitting it.
        searchView.setQuery("",false);

        // Once a grid is known its label is disabled, so it no longer opens the grid popup; the
        // text is forced black so the disabled label still reads as normal text.
        if (gridBean != null) {
            prefix_grid.setText(gridBean.getGridTitle());
            prefix_grid.setEnabled(false);
            prefix_grid.setTextColor(Color.BLACK);

        }
        if (selectHEB != null) {
            prefix_housingestate.setText(selectHEB.getHousingName());
        }
        if (selectBuildingBean != null) {
            prefix_building.setText(selectBuildingBean.getBuildTitle());
        }
        if (selectUnitBean != null) {
            prefix_unit.setText(selectUnitBean.getUnitName());
        }

        // Reloads page 1 on every resume, including the first, so returning from a detail screen
        // shows fresh data.
        page = 1;
        queryData();
    }

    /**
     * Walks the chain for the current mode and loads the first level that is missing. For example,
     * in House mode with an estate but no building it ends the refresh indicators and opens the
     * building popup.
     */
    private void queryData(){
        if ("community".equals(info_kind)) {
            if (gridBean == null) {
                ToastUtil.setToast("登录账户网格信息缺失，请联系管理人员");
            } else {
                housingListByGrid();
            }

        }else if ("Building".equals(info_kind)) {
            if (gridBean == null) {
                ToastUtil.setToast("登录账户网格信息缺失，请联系管理人员");
            } else if (selectHEB == null) {//选择小区
                // Makes housingEstateList take the first estate and load its buildings instead of
                // showing the estate popup.
                isForLoadBuild = true;
                housingEstateList();
            } else {
                buildingListByHouse();
            }

        } else if ("House".equals(info_kind)) {
            if (gridBean ==null) {
                ToastUtil.setToast("登录账户网格信息缺失，请联系管理人员");
            }else if (selectHEB == null) {
                // Starts the automatic House chain: first estate, then first building, then first
                // unit, then rooms.
                isForLoadRoom = true;
                housingEstateList(); //选择小区
            } else if(selectBuildingBean == null) {
                // These branches load no page, so no paged callback would end the refresh or
                // load-more indicators.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                buildingListSelect(); //选择楼栋
            } else if (selectUnitBean == null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                listAllUnitByBuilding();
            } else {

                buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),selectUnitBean.getId());
            }
        }
    }

    /**
     * Pages all estates for the user without a grid filter; its result handling matches
     * housingListByGrid.
     */
    private void housingListAll(){
        if (userid > 0 ) {
            HousingEstateListParams params = new HousingEstateListParams();
            // Estate parameters take strings, while the building parameter classes take ints.
            params.setUser_id(""+userid);
            params.setPage(""+page);
            params.setPageSize(""+pageSize);
            if (!TextUtils.isEmpty(searchStr)) {
                params.setHousingName(searchStr);
            }

            housingEstateModel.housingListAll(params, new ResultInfoHint<List<HousingEstateBean>>() {
                @Override
                public void successInfo(List<HousingEstateBean> housingEstateList) {
                    // Ends whichever indicator started the call: load-more for later pages,
                    // refresh for page 1.
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                    }else {
                        smartRefreshLayout.finishRefresh();
                    }
                    // A non-empty page shows the list, replacing it on page 1 and appending after
                    // that.
                    if (housingEstateList != null && housingEstateList.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        if (communityAdapter == null) {
                            communityAdapter = new InfoListHousingEstateAdapter(InfoSearchActivity.this);
                            recyclerView.setAdapter(communityAdapter);
                        }
                        if (page == 1) {
                            communityAdapter.setList(housingEstateList);
                        } else {
                            communityAdapter.appendList(housingEstateList);
                        }
                        communityAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page swaps the list for the no-data layout; an empty
                        // later page only shows a no-more-data toast.
                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.setToast("无更多数据");
                        }
                    }

                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    // A failed load-more is undone by one page so it can be retried.
                    if (page>1) {
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }else {
                        smartRefreshLayout.finishRefresh();;
                    }
                }
            });
        }
    }

    /**
     * Main loader in community mode: pages estates of the chosen grid, filtered by name when a
     * keyword is set.
     */
    private void housingListByGrid(){
        if (userid > 0 ) {
            // The grid check in queryData comes first; this repeats it for callers such as the
            // grid popup.
            if (gridBean == null) {
                ToastUtil.setToast("选择网格");
                return;
            }
            HousingEstateListParams params = new HousingEstateListParams();
            params.setUser_id(""+userid);
            params.setGrid_id(""+gridBean.getId());
            params.setPage(""+page);
            params.setPageSize(""+pageSize);
            if (!TextUtils.isEmpty(searchStr)) {
                params.setHousingName(searchStr);
            }
            housingEstateModel.housingListByGrid(params, new ResultInfoHint<List<HousingEstateBean>>() {
                @Override
                public void successInfo(List<HousingEstateBean> housingEstateList) {
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                    }else {
                        smartRefreshLayout.finishRefresh();
                    }
                    if (housingEstateList != null && housingEstateList.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        if (communityAdapter == null) {
                            communityAdapter = new InfoListHousingEstateAdapter(InfoSearchActivity.this);
                            recyclerView.setAdapter(communityAdapter);
                        }
                        if (page == 1) {
                            communityAdapter.setList(housingEstateList);
                        } else {
                            communityAdapter.appendList(housingEstateList);
                        }
                        communityAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.setToast("无更多数据");
                        }
                    }

                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    if (page>1) {
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }else {
                        smartRefreshLayout.finishRefresh();;
                    }
                }
            });
        }
    }

    /**
     * Main loader in Building mode: pages the chosen estate's buildings, filtered by building
     * title when a keyword is set.
     */
    private void buildingListByHouse(){
        if(userid > 0) {
            BuildingListParms parms = new BuildingListParms();
            parms.setUser_id(userid);
            // Callers reach this only after selectHEB is set, either from the intent, the estate
            // popup or the automatic first pick.
            parms.setHousingId(selectHEB.getId()); //小区id
            parms.setPage(page);
            parms.setPageSize(pageSize);
            // Only buildings with state 1 are requested, both here and in buildingListSelect.
            parms.setState(1); //正常状态楼栋
            if (!TextUtils.isEmpty(searchStr)) {
                parms.setBuildTitle(searchStr);
            }

            buildingModel.buildingListByHouse(parms, new ResultInfoHint<List<BuildingBean>>() {
                @Override
                public void successInfo(List<BuildingBean> buildingBeans) {
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                    }else {
                        smartRefreshLayout.finishRefresh();
                    }

                    if (buildingBeans != null && buildingBeans.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        if (buildingAdapter == null) {
                            // The adapter receives the chosen estate when it is first created.
                            buildingAdapter = new InfoListBuildingAdapter(InfoSearchActivity.this,selectHEB);
                            recyclerView.setAdapter(buildingAdapter);
                        }
                        if (page == 1) {
                            buildingAdapter.setList(buildingBeans);
                        } else {
                            buildingAdapter.appendList(buildingBeans);
                        }
                        buildingAdapter.notifyDataSetChanged();
                    } else {

                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.setToast("无更多数据");
                        }
                    }
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    if (page>1) {
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }else {
                        smartRefreshLayout.finishRefresh();;
                    }
                }
            });
        }
    }

    /**
     * Main loader in House mode: pages rooms of one building unit, filtered by room name when a
     * keyword is set.
     */
    private void buildingRoomListByUnitAndBuild(int buildId,int unitId) { //查询楼栋单元下的房屋
        if (userid > 0) {
            BuildingRoomParms parms = new BuildingRoomParms();
            parms.setUser_id(userid);
            parms.setBuildId(buildId);
            parms.setUnit_id(unitId);
            parms.setPage(page);
            parms.setPageSize(pageSize);
            if (!TextUtils.isEmpty(searchStr)) {
                parms.setRoomName(searchStr);
            }
            buildingModel.buildingRoomListByUnitAndBuild(parms, new ResultInfoHint<List<BuildingRoomBean>>() {
                @Override
                public void successInfo(List<BuildingRoomBean> listData) {
                    if (page > 1) {
                        smartRefreshLayout.finishLoadMore();
                    }else {
                        smartRefreshLayout.finishRefresh();
                    }
                    if (listData != null && listData.size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        if (houseAdapter == null) {
                            // The room adapter receives the estate, building and unit current when
                            // it is first created.
                            houseAdapter = new InfoListHouseAdapter(InfoSearchActivity.this,
                                    selectHEB,selectBuildingBean,selectUnitBean);
                            recyclerView.setAdapter(houseAdapter);
                        }
                        if (page == 1) {
                            houseAdapter.setList(listData);
                        } else {
                            houseAdapter.appendList(listData);
                        }
                        houseAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.setToast("无更多数据");
                        }
                    }
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                    if (page>1) {
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }else {
                        smartRefreshLayout.finishRefresh();;
                    }
                }
            });
        }
    }

    /**
     * Message 0 shows the grid popup; selectGrid posts it with a 500 ms delay. The no-argument
     * Handler binds to the looper of the thread that creates the activity.
     */
    private Handler popupHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showPopupWindow("请选择网格");
            }
        }
    };

    /**
     * With a cached grid list the popup is filled now and shown after a delay; otherwise
     * DataInitial fetches the list and the callback fills and shows it immediately.
     */
    private void selectGrid(){
        if (gridList == null) {
            DataInitial.getInitial(this).getGridList(new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    gridList = DataInitial.getInitial(InfoSearchActivity.this).gridList;
                    SelectGridAdapter selectAdapter = new SelectGridAdapter(gridList);
                    popupRecyclerView.setAdapter(selectAdapter);
                    showPopupWindow("请选择网格");
                }
            });
        } else {
            SelectGridAdapter selectAdapter = new SelectGridAdapter(gridList);
            popupRecyclerView.setAdapter(selectAdapter);
            // Delays the show instead of calling showPopupWindow directly.
            popupHandler.sendEmptyMessageDelayed(0,500);

        }
    }

    /**
     * Loads every estate of the chosen grid in one request, behind a blocking dialog. The flags
     * decide the outcome: take the first estate for Building, take it and continue to buildings
     * for House, or otherwise show the estate popup.
     */
    private void housingEstateList(){
        if (userid > 0) {
            if (gridBean == null) {
                ToastUtil.setToast("请选择网格");
                return;
            }
            HousingEstateListParams params = new HousingEstateListParams();
            params.setUser_id(""+userid);
            // Always page 1 with pageSizeBig, independent of the shared page field, so the main
            // list's paging is untouched.
            params.setPage("1");
            params.setPageSize(""+pageSizeBig);
            params.setGrid_id(""+gridBean.getId());

            progressDialog = ProgressDialog.show(this,null,"加载中......");

            housingEstateModel.housingListByGrid(params, new ResultInfoHint<List<HousingEstateBean>>() {
                @Override
                public void successInfo(List<HousingEstateBean> housingEstateList) {
                    progressDialog.dismiss();
                    if (housingEstateList != null && housingEstateList.size() > 0) {
                        // Qualified with this because the callback parameter shadows the field.
                        InfoSearchActivity.this.housingEstateList = housingEstateList;

                        // Automatic Building path: the first estate is taken, the flag cleared and
                        // its buildings loaded from page 1.
                        if (isForLoadBuild) {
                            selectHEB = housingEstateList.get(0);
                            prefix_housingestate.setText(selectHEB.getHousingName());
                            page = 1;
                            isForLoadBuild = false;
                            buildingListByHouse();
                        } else if (isForLoadRoom) {
                            selectHEB = housingEstateList.get(0);
                            prefix_housingestate.setText(selectHEB.getHousingName());
                            buildingListSelect();

                        } else {
                            // Manual path: a new estate adapter is put into the shared popup list
                            // before the popup is shown.
                            SelecthousingEstateAdapter selectAdapter = new SelecthousingEstateAdapter(housingEstateList);
                            popupRecyclerView.setAdapter(selectAdapter);
                            showPopupWindow("请选择小区");
                        }

                    } else {
                        // An empty list leaves the selections and flags as they were.
                        ToastUtil.setToast("无数据");
                    }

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
     * Loads all normal-state buildings of the chosen estate, without a keyword, for the building
     * popup or the automatic House chain.
     */
    private void buildingListSelect(){
        if (userid > 0) {
            if (selectHEB == null) {
                ToastUtil.setToast("请选择小区");
                return;
            }
            BuildingListParms parms = new BuildingListParms();
            parms.setUser_id(userid);
            parms.setHousingId(selectHEB.getId()); //小区id
            parms.setPage(1);
            parms.setPageSize(pageSizeBig);
            parms.setState(1);
            progressDialog = ProgressDialog.show(this,null,"加载中......");

            buildingModel.buildingListByHouse(parms, new ResultInfoHint<List<BuildingBean>>() {
                @Override
                public void successInfo(List<BuildingBean> list) {
                    progressDialog.dismiss();
                    if (list != null && list.size() > 0) {
                        // The automatic chain takes the first building and goes on to its units.
                        if (isForLoadRoom) {
                            selectBuildingBean = list.get(0);
                            prefix_building.setText(selectBuildingBean.getBuildTitle());
                            listAllUnitByBuilding();
                        } else {
                            SelectBuildingAdapter selectAdapter = new SelectBuildingAdapter(list);
                            popupRecyclerView.setAdapter(selectAdapter);
                            showPopupWindow("请选择楼栋");
                        }

                    } else {
                        ToastUtil.setToast("该项无数据");
                    }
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
     * Loads up to 100 units of the chosen building in one request for the unit popup or the end of
     * the automatic House chain.
     */
    private void listAllUnitByBuilding(){
        if (userid > 0) {
            if (selectBuildingBean == null) {
                ToastUtil.setToast("请选择楼栋");
                return;
            }
            BuildingParms parms = new BuildingParms();
            parms.setUser_id(userid);
            parms.setBuilding_id(selectBuildingBean.getId());
            parms.setPage(1);
            // The unit list is capped at 100 instead of pageSizeBig.
            parms.setPageSize(100);

            progressDialog = ProgressDialog.show(this,null,"加载中......");
            buildingModel.buildingUnitList(parms, new ResultInfoHint<List<BuildingUnitBean>>() {
                @Override
                public void successInfo(List<BuildingUnitBean> listData) {
                    progressDialog.dismiss();
                    if (listData != null && listData.size() > 0) {
                        // Last automatic step: the first unit is taken, the flag cleared and the
                        // current page of rooms loaded.
                        if (isForLoadRoom) {
                            selectUnitBean = listData.get(0);
                            prefix_unit.setText(selectUnitBean.getUnitName());
                            isForLoadRoom = false;
                            buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),selectUnitBean.getId());
                        }else {
                            SelectUnitAdapter selectAdapter = new SelectUnitAdapter(listData);
                            popupRecyclerView.setAdapter(selectAdapter);
                            showPopupWindow("请选择单元");
                        }

                    } else {
                        ToastUtil.setToast("该项无数据");
                    }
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
     * Builds the single popup once; all four selection lists share its title and RecyclerView, and
     * each loader swaps in a new adapter before showing it.
     */
    private void createPopupView(){
        View view = LayoutInflater.from(this).inflate(R.layout.popup_info_list_select, null);

        // The confirm button only closes the popup; a selection takes effect when an item is
        // tapped.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        popupTitle = view.findViewById(R.id.popup_title);
        popupRecyclerView = view.findViewById(R.id.recyclerview_selectlist);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Opened full width at content height. setFocusable(false) overrides the true passed here,
        // and outside touches do not close it, so it closes through the button or an item tap.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Undoes the dimming applied in showPopupWindow whenever the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity,1f);
            }
        });
    }

    /**
     * Changes the whole window's alpha through its layout attributes: 0.5 dims the screen behind
     * the popup and 1 restores it.
     */
    private void setBackgroundAlpha(Activity activity,float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
    /**
     * 底部弹窗显示
     */
    private void showPopupWindow(String title) {
        // The window is dimmed before the popup appears; the dismiss listener restores it.
        setBackgroundAlpha(activity,0.5f);

        //屏幕内容区域布局
        View rootview =  ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
        // Anchored to the first child of the content view and pinned to the bottom, centered
        // horizontally.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

        popupTitle.setText(title);
    }

    /**
     * Unit popup list: tapping a unit stores it, updates the unit label, closes the popup and
     * loads room page 1 for the chosen building.
     */
    class SelectUnitAdapter extends RecyclerView.Adapter<SelectUnitAdapter.ViewHolder> {
        private final List<BuildingUnitBean> mValues;

        public SelectUnitAdapter(List<BuildingUnitBean> mValues) {
            this.mValues = mValues;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_info_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The item is kept on the holder so the click listener reads the item bound at tap
            // time.
            holder.mItem = mValues.get(position);
            holder.checkedTextView.setText(holder.mItem.getUnitName());
            holder.checkedTextView.setChecked(false);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectUnitBean = holder.mItem;
                    prefix_unit.setText(selectUnitBean.getUnitName());
                    popupWindow.dismiss();
                    // Without a chosen building the unit is stored but no rooms are requested.
                    if (selectBuildingBean == null) {
                        return;
                    }
                    page = 1;
                    buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),selectUnitBean.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Holds the item row, its checked text view and the item currently bound to it.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final CheckedTextView checkedTextView;

            public BuildingUnitBean mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                checkedTextView = view.findViewById(R.id.select);
            }
        }
    }

    /**
     * Building popup list: tapping a building resets the unit level and then loads units, which
     * refill the same popup list.
     */
    class SelectBuildingAdapter extends RecyclerView.Adapter<SelectBuildingAdapter.ViewHolder> {
        private final List<BuildingBean> mValues;

        public SelectBuildingAdapter(List<BuildingBean> mValues) {
            this.mValues = mValues;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_info_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.mItem = mValues.get(position);
            holder.checkedTextView.setText(holder.mItem.getBuildTitle());
            holder.checkedTextView.setChecked(false);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectBuildingBean = holder.mItem;
                    prefix_building.setText(selectBuildingBean.getBuildTitle());
                    //查询所有单元，清除prefix_unit
                    prefix_unit.setText("");
                    // The old unit belongs to the previous building, so it is dropped before units
                    // are fetched.
                    selectUnitBean = null;
                    // Rooms of the previous building are cleared and the no-data layout shown
                    // until a unit is picked.
                    if (houseAdapter != null) {
                        houseAdapter.clear();
                        nodata_layout.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                    listAllUnitByBuilding();

                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final CheckedTextView checkedTextView;

            public BuildingBean mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                checkedTextView = view.findViewById(R.id.select);
            }
        }
    }

    /**
     * Estate popup list; the action after a tap depends on the screen mode.
     */
    class SelecthousingEstateAdapter extends RecyclerView.Adapter<SelecthousingEstateAdapter.ViewHolder> {
        private final List<HousingEstateBean> mValues;

        public SelecthousingEstateAdapter(List<HousingEstateBean> mValues) {
            this.mValues = mValues;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_info_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.mItem = mValues.get(position);
            holder.checkedTextView.setText(holder.mItem.getHousingName());
            holder.checkedTextView.setChecked(false);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectHEB = holder.mItem;
                    prefix_housingestate.setText(selectHEB.getHousingName());
                    // Building mode: the popup closes and the estate's buildings load from page 1.
                    if ("Building".equals(info_kind)) {
                        popupWindow.dismiss();
                        page = 1;
                        buildingListByHouse();
                    } else {
                        // Other modes: building, unit and any shown rooms are reset, then the
                        // building popup is loaded for the new estate.
                        prefix_building.setText("");
                        prefix_unit.setText("");
                        selectBuildingBean = null;
                        selectUnitBean = null;
                        if (houseAdapter != null) {
                            houseAdapter.clear();
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }
                        buildingListSelect();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final CheckedTextView checkedTextView;

            public HousingEstateBean mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                checkedTextView = view.findViewById(R.id.select);
            }
        }
    }

    /**
     * Grid popup list; tapping a grid stores it, updates its label and restarts paging at 1 before
     * the mode-specific reload.
     */
    class SelectGridAdapter extends RecyclerView.Adapter<SelectGridAdapter.ViewHolder> {
        private final List<GridBean> mValues;

        public SelectGridAdapter(List<GridBean> mValues) {
            this.mValues = mValues;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_info_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.mItem = mValues.get(position);
            holder.checkedTextView.setText(holder.mItem.getGridTitle());
            holder.checkedTextView.setChecked(false);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen grid replaces the default one.
                    gridBean = holder.mItem;
                    prefix_grid.setText(gridBean.getGridTitle());
                    // Reset before any loader runs, so a later paged load starts from the first
                    // page.
                    page = 1;
                    if ("community".equals(info_kind)) {
                        popupWindow.dismiss();
                        housingListByGrid();
                    } else if ("Building".equals(info_kind)) {
                        // Building mode: the estate and any listed buildings are cleared, then
                        // estates of the new grid are loaded.
                        prefix_housingestate.setText("");
                        selectHEB = null;
                        if (buildingAdapter != null) {
                            buildingAdapter.clear();
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }
                        housingEstateList();//选择小区
                    } else if ("House".equals(info_kind)) {
                        // housingEstateList builds its request from gridBean, userid and the flags
                        // before returning, so clearing the estate, building and unit right after
                        // it does not change what it asks for.
                        housingEstateList();//选择小区
                        prefix_housingestate.setText("");
                        prefix_building.setText("");
                        prefix_unit.setText("");
                        selectHEB = null;
                        selectBuildingBean = null;
                        selectUnitBean = null;
                        if (houseAdapter != null) {
                            houseAdapter.clear();
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Holds the item row, its checked text view and the grid currently bound to it.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final CheckedTextView checkedTextView;

            public GridBean mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                checkedTextView = view.findViewById(R.id.select);
            }
        }
    }
}
