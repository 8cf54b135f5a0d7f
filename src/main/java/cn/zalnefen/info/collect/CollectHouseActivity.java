/*
 * Lets the user pick a building and, for ordinary buildings, a unit inside a chosen housing
 * estate, then lists that selection's rooms page by page through a CollectHouseAdapter. onResume
 * and the refresh and load-more listeners all go through queryData, which walks the selection
 * chain. With no building it fetches buildings; with a building but no unit it fetches units, or
 * loads rooms directly for building type 1. On first load the isForLoadRoom flag makes both
 * lookups take the first entry; later the same lookups fill one shared bottom popup, whose item
 * clicks set selectBuildingBean or selectUnitBean and reload rooms. page, the two selections and
 * progressDialog are shared by all these callbacks.
 */
package cn.zalnefen.info.collect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import cn.zalnefen.info.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 *
 * 这里选择楼号 和单元
 */
public class CollectHouseActivity extends BaseToolbarActivity {
    /**
     * Housing estate from the "selectHEB" intent extra; its id scopes the building query, and
     * buildingListSelect stops with a toast while it is null.
     */
    HousingEstateBean selectHEB;
    /**
     * Current building, taken from the "BuildingBean" extra, the first-load auto-pick or a popup
     * click; getBuildingType() 1 marks an area without units, whose rooms are loaded with unit id
     * 0.
     */
    BuildingBean selectBuildingBean;
    /**
     * Stays null until a unit is picked and is reset to null whenever another building is clicked,
     * so queryData asks for units again.
     */
    BuildingUnitBean selectUnitBean;
    /**
     * Defaults to the first entry of mGridList and is replaced by the "selectGrid" extra when one
     * is passed; stays null if neither exists.
     */
    GridBean gridBean;
    List<GridBean> gridList;
    RecyclerView recyclerView;
    CollectHouseAdapter houseAdapter;
    RelativeLayout nodata_layout;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Reassigned by every request, so each callback dismisses whichever dialog is current when it
     * runs.
     */
    ProgressDialog progressDialog;
    LinearLayout prefixLayout;
    TextView prefix_unit;
    TextView prefix_building;
    TextView popupTitle;
    /**
     * Both are built once in createPopupView and reused; only the adapter is swapped between the
     * building list and the unit list.
     */
    RecyclerView popupRecyclerView;
    PopupWindow popupWindow;
    Activity activity;

    InfoHousingEstateModel housingEstateModel;
    InfoBuildingModel buildingModel;

    /**
     * Read with a default of -1; every request method does nothing, with no dialog and no toast,
     * unless this is positive.
     */
    private int userid;

    /**
     * 1-based room page: reset to 1 before any fresh room load, raised by load-more and stepped
     * back when a load-more fails.
     */
    int page=1;//默认1
    /**
     * Rooms come 12 per page, while pageSizeBig asks for up to 1000 buildings in a single page-1
     * request.
     */
    int pageSize=12;
    int pageSizeBig=1000;


    /**
     * First-load flag. While it is true, the building and unit lookups pick the first entry on
     * their own instead of opening the popup. It is cleared once a unit has been auto-picked,
     * or once a type 1 first building has been auto-picked.
     */
    boolean isForLoadRoom=true;

    /**
     * Reads the estate, optional building and optional grid from the intent, builds the models and
     * title, then wires listeners and the popup; no data is requested here, because onResume runs
     * next and calls queryData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collect_h_l);
        activity=this;
        prefixLayout=(LinearLayout)findViewById(R.id.prefix_layout);
        prefix_building=(TextView)findViewById(R.id.prefix_building);
        prefix_unit=(TextView)findViewById(R.id.prefix_unit);
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        nodata_layout=(RelativeLayout)findViewById(R.id.nodata_layout);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userid=(int)SpUtils.get("userid",-1);
        selectHEB=(HousingEstateBean) getIntent().getSerializableExtra("selectHEB");
        selectBuildingBean= (BuildingBean) getIntent().getSerializableExtra("BuildingBean");
        gridList= DataInitial.getInitial(this).gridList;
        // Without a grid list the user only gets a toast, and gridBean stays null unless the
        // selectGrid extra below supplies one.
        if(DataInitial.getInitial(this).mGridList==null){
            ToastUtil.setToast("登录账户网格信息缺失，请联系管理人员");
        }else{
            gridBean= DataInitial.getInitial(this).mGridList.get(0);
        }

        // Assigned after the default, so a grid passed in the intent always wins over the
        // account's first grid.
        GridBean selectbean=(GridBean)getIntent().getSerializableExtra("selectGrid");
        if(selectbean!=null){
            gridBean=selectbean;
        }
        housingEstateModel=new InfoHousingEstateModel();
        buildingModel=new InfoBuildingModel();
        String title="";
        // Example: a type 0 building titled "3" gives the prefix 楼栋 plus "3"; any other type gets
        // the area prefix, and with no building the default title is used.
        if(selectBuildingBean!=null){
            title=selectBuildingBean.getBuildingType()==0?"楼栋 ":"平房片区 ";
            title+=selectBuildingBean.getBuildTitle();
        }
        setToolBar(selectBuildingBean==null?"信息登记":title);
        // Must run before onResume's first queryData, because the room callbacks call
        // popupWindow.isShowing() and would otherwise hit a null field.
        setListener();
        createPopupView();
    }

    private void setListener(){
        // Pull-to-refresh restarts at page 1, while load-more advances page before queryData so
        // the request carries the next page number.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                queryData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//加载更多
                page++;
                queryData();
            }
        });

        prefix_building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildingListSelect();
            }
        });

        prefix_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 areas have no units, so the unit picker is refused with a toast instead
                // of calling the unit lookup.
                if(selectBuildingBean!=null&&selectBuildingBean.getBuildingType()==1){
                    ToastUtil.setToast("当前为村居片区");
                    return;
                }
                listAllUnitByBuilding();
            }
        });
        // The floating action button from the shared layout is not used on this screen.
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground. For a type 1 area the whole prefix
        // bar is hidden, which leaves no building or unit picker to tap; for other buildings only
        // the building label is hidden and the unit picker stays.
        if(selectBuildingBean!=null) {
            if(selectBuildingBean.getBuildingType()==1){//村居片区
                prefix_building.setText("居民片区 " + selectBuildingBean.getBuildTitle());
                prefix_unit.setText("");
                prefixLayout.setVisibility(View.GONE);
            }else{
                prefix_building.setText("楼栋 " + selectBuildingBean.getBuildTitle());
                prefix_building.setVisibility(View.GONE);
            }
        }
        if(selectUnitBean!=null){
            prefix_unit.setText(selectUnitBean.getUnitName());
        }
        // Every resume reloads from page 1, so rows appended by earlier load-more calls are
        // replaced by the first page.
        page=1;
        queryData();
    }

    /**
     * Single entry for loading: depending on what is already selected it either starts a lookup,
     * which in turn loads rooms or opens the popup, or loads rooms straight away.
     */
    private void queryData(){//判断楼栋 单元信息，再刷新
        if(selectBuildingBean==null){
            buildingListSelect();
        }else if(selectUnitBean==null){//判断是单元还是村居
            if(selectBuildingBean.getBuildingType()==1) {//村居片区 直接加载
                // Unit id 0 tells buildingRoomListByUnitAndBuild to leave the unit filter out, so
                // the whole area's rooms are returned.
                buildingRoomListByUnitAndBuild(selectBuildingBean.getId(), 0);
            }else{
               listAllUnitByBuilding();
            }
        }else{
            buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),selectUnitBean.getId());
        }
    }

    ///////////////////////网络请求///////////////////////////////////
    private void buildingRoomListByUnitAndBuild(int buildingId,int unitId){
        // Fetches one page of rooms for the building and optional unit, using the shared page
        // field; the callbacks end the matching refresh or load-more animation and then update the
        // list.
        if(userid>0){
            BuildingRoomParms params=new BuildingRoomParms();
            params.setUser_id(userid);
            params.setBuildId(buildingId);
            // A zero unit id leaves the unit parameter unset, so the server returns every room of
            // the building.
            if(unitId!=0){//不传单元信息，查询楼栋全部数据
                params.setUnit_id(unitId);
            }
            params.setPage(page);
            params.setPageSize(pageSize);
            progressDialog=ProgressDialog.show(CollectHouseActivity.this, null, "加载中......");
            buildingModel.buildingRoomListByUnitAndBuild(params, new ResultInfoHint<List<BuildingRoomBean>>() {
                @Override
                public void successInfo(List<BuildingRoomBean> list) {
                    progressDialog.dismiss();
                    // page above 1 means this reply answers a load-more, so that animation is
                    // finished; otherwise it ends the pull-to-refresh.
                    if(page>1) {
                        smartRefreshLayout.finishLoadMore();
                    }else{
                        smartRefreshLayout.finishRefresh();
                    }
                    if(list!=null&&list.size()>0){
                        nodata_layout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // The adapter is created on the first non-empty result with the estate,
                        // building and unit selected at that moment, and reused for every later
                        // result.
                        if(houseAdapter==null){
                            houseAdapter=new CollectHouseAdapter(CollectHouseActivity.this,selectHEB,selectBuildingBean,selectUnitBean);
                            recyclerView.setAdapter(houseAdapter);
                        }
                        // Page 1 replaces the rows and later pages append; for example, two full
                        // pages of 12 show 24 rows.
                        if(page==1) {
                            houseAdapter.setList(list);
                        }else{
                            houseAdapter.appendList(list);
                        }
                        houseAdapter.notifyDataSetChanged();
                    }else{
                        // An empty first page swaps the list for the no-data layout, while an
                        // empty later page keeps the rows already shown and only shows a toast.
                        if(page==1) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }else{
                            ToastUtil.setToast("无更多数据");
                        }
                    }
                    // Closes the picker if it is still open, for example after a type 1 area is
                    // chosen from the building popup, whose click handler does not dismiss it.
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    // A failed load-more steps page back, so the next attempt asks for the same
                    // page again: a failure on page 3 leaves page at 2, and the retry requests 3.
                    if(page>1) {
                        page--;
                        smartRefreshLayout.finishLoadMore();
                    }else{
                        smartRefreshLayout.finishRefresh();
                    }
                }
            });
        }
    }

    //先查询楼栋列表
    private void buildingListSelect() {
        // Loads up to 1000 buildings of the selected estate with state 1 in one request; the reply
        // either auto-picks the first building or shows them in the popup.
        if(userid>0){
            if(selectHEB==null){
                ToastUtil.setToast("请选择小区");
                return;
            }
            BuildingListParms params=new BuildingListParms();
            params.setUser_id(userid);
            params.setHousingId(selectHEB.getId());
            params.setPage(1);
            params.setPageSize(pageSizeBig);
            params.setState(1);
            progressDialog=ProgressDialog.show(this, null, "加载中......");
            buildingModel.buildingListByHouse(params, new ResultInfoHint<List<BuildingBean>>() {
                @Override
                public void successInfo(List<BuildingBean> list) {
                    progressDialog.dismiss();
                    if(list!=null&&list.size()>0){
                        if (isForLoadRoom) {//加载所有数据，单元楼栋取第一个的值
                            selectBuildingBean = list.get(0);
                            // A type 1 area has no unit step, so the first-load flag ends here;
                            // for other types it stays set, so the unit lookup that follows also
                            // auto-picks its first unit.
                            if(selectBuildingBean.getBuildingType()==1){//村居片区 直接加载
                                prefix_building.setText("居民片区 " + selectBuildingBean.getBuildTitle());
                                isForLoadRoom=false;//取消第一次加载标志
                                page=1;
                                buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),0);
                            }else{
                                prefix_building.setText("楼栋 " + selectBuildingBean.getBuildTitle());
                                listAllUnitByBuilding();
                            }
                        }else {
                            SelectBuildingAdapter buildingAdapter=new SelectBuildingAdapter(list);
                            popupRecyclerView.setAdapter(buildingAdapter);
                            showPopupWindow("请选择楼栋");
                        }
                    }else{
                        // With an empty list nothing is selected and no popup opens; only the
                        // toast is shown.
                        ToastUtil.setToast("该项无数据");
                    }
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    //查询当前楼栋下的单元列表
    private void listAllUnitByBuilding(){
        // Loads up to 100 units of the current building from page 1; on first load it picks the
        // first unit and loads its rooms, otherwise it shows the units in the popup.
        if(userid>0){
            if(selectBuildingBean==null){
                ToastUtil.setToast("请选择楼栋");
                return;
            }
            BuildingParms params=new BuildingParms();
            params.setUser_id(userid);
            params.setBuilding_id(selectBuildingBean.getId());
            params.setPage(1);
            params.setPageSize(100);
            progressDialog=ProgressDialog.show(this, null, "加载中......");
            buildingModel.buildingUnitList(params, new ResultInfoHint<List<BuildingUnitBean>>() {
                @Override
                public void successInfo(List<BuildingUnitBean> list) {
                    progressDialog.dismiss();
                    if(list!=null&&list.size()>0){
                        // After this auto-pick the flag is false for good, so every later building
                        // or unit lookup opens the popup instead.
                        if (isForLoadRoom) {//加载所有数据，单元楼栋取第一个的值
                            selectUnitBean = list.get(0);
                            prefix_unit.setText(selectUnitBean.getUnitName());
                            isForLoadRoom=false;//取消第一次加载标志
                            page=1;
                            buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),selectUnitBean.getId());
                        }else {
                            SelectUnitAdapter unitAdapter=new SelectUnitAdapter(list);
                            popupRecyclerView.setAdapter(unitAdapter);
                            showPopupWindow("请选择单元");
                        }
                    }else{
                        ToastUtil.setToast("该项无数据");
                    }
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });
        }

    }
    //////////////////////////////////////////////////////////////
    class SelectBuildingAdapter extends RecyclerView.Adapter<SelectBuildingAdapter.ViewHolder>{

        /**
         * Holds the building list from the last lookup; a new adapter is made for each lookup
         * rather than refreshing this one.
         */
        private final List<BuildingBean> mValues;

        public SelectBuildingAdapter(List<BuildingBean> items) {
            mValues = items;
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
            holder.checkedTextView.setChecked(false);
            if(holder.mItem.getBuildingType()==1){
                holder.checkedTextView.setText("村居片区 "+holder.mItem.getBuildTitle());
            }else{
                holder.checkedTextView.setText("楼栋 "+holder.mItem.getBuildTitle());
            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a building clears the unit and any loaded rooms first, so rooms of
                    // the previous building are not shown under the new name.
                    selectBuildingBean = holder.mItem;//选定楼栋信息
                    prefix_unit.setText("");
                    selectUnitBean=null;
                    // A null adapter means no rooms have been shown yet, so there is nothing to
                    // clear and the no-data layout is left as it is.
                    if(houseAdapter!=null){
                        houseAdapter.clear();//清空一下house
                        nodata_layout.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                    if(selectBuildingBean.getBuildingType()==1){//村居片区 直接加载
                        prefix_building.setText("村居片区 " + selectBuildingBean.getBuildTitle());
                        page=1;
                        buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),0);
                    }else{
                        prefix_building.setText("楼栋 " + selectBuildingBean.getBuildTitle());
                        listAllUnitByBuilding();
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
            public BuildingBean mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                checkedTextView = (CheckedTextView) view.findViewById(R.id.select);
            }
        }
    }

    class SelectUnitAdapter extends RecyclerView.Adapter<SelectUnitAdapter.ViewHolder>{

        /**
         * Holds the unit list from the last lookup; a new adapter is made for each lookup.
         */
        private final List<BuildingUnitBean> mValues;

        public SelectUnitAdapter(List<BuildingUnitBean> items) {
            mValues = items;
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
            holder.checkedTextView.setText(holder.mItem.getUnitName());
            holder.checkedTextView.setChecked(false);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a unit dismisses the popup before the room load, which resets page
                    // to 1 and shows the unit's first page.
                    selectUnitBean = holder.mItem;//选定单元信息后，
                    prefix_unit.setText(selectUnitBean.getUnitName());
                    popupWindow.dismiss();
                    // Without a building there is no building id to query, so the selected unit is
                    // only shown in the label.
                    if(selectBuildingBean==null){
                        return;
                    }
                    page=1;
                    buildingRoomListByUnitAndBuild(selectBuildingBean.getId(),selectUnitBean.getId());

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
            public BuildingUnitBean mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                checkedTextView = (CheckedTextView) view.findViewById(R.id.select);
            }
        }
    }
    // popup window///////////////////////////////
    private void createPopupView() {
        // Builds the shared picker once. The sure button only closes it, and the dismiss listener
        // restores full opacity, so every way of closing it undims the screen.
        View popupView = LayoutInflater.from(CollectHouseActivity.this).inflate(R.layout.popup_info_list_select, null);
        popupView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupTitle=(TextView)popupView.findViewById(R.id.popup_title);
        popupRecyclerView=(RecyclerView) popupView.findViewById(R.id.recyclerview_selectlist);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(CollectHouseActivity.this));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This overrides the focusable value passed to the constructor, leaving the popup
        // non-focusable.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);// 设置popupwindow可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * 设置透明度
     */
    private void setBackgroundAlpha(Activity activity, float alpha) {
        // Changing alpha in the window attributes dims the whole activity window: 0.5 while the
        // popup shows and 1 once it is dismissed.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private void showPopupWindow(String title) {
        setBackgroundAlpha(activity, 0.5f);
        // The first child of the content view is used as the anchor, and the popup is placed at
        // the bottom, centred, at full width.
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content))
                .getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The title is set on every call because the same popup serves both the building list and
        // the unit list.
        popupTitle.setText(title);
    }
}
