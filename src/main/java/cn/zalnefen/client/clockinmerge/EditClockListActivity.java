/*
 * Lets the user reorder their full inspection company list by dragging rows or moving a row to the
 * top, then saves the order to the server. beforeList holds the full order. The adapter shows
 * either all of it or a name-filtered subset, and drag-end writes the subset's new order back into
 * beforeList. The item types set through setVisiable decide which controls each row offers. Saving
 * sends company ids in beforeList order. Leaving with isChange set asks whether to save first.
 */
package cn.zalnefen.client.clockinmerge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.InputMethodUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EditClockListModel;
import cn.zalnefen.data.model.bean.ClockinBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditClockListActivity extends BaseTitlebarActivity {
    RecyclerView list;
    TextInputEditText et_search;
    TextView btn_right;
    Button btn_search;
    ImageView back;
    /**
     * The full order sent by addCheckComSortList. The adapter's data is rebuilt from it on every
     * search and top action.
     */
    List<ClockinBean> beforeList = new ArrayList<>();
    /**
     * Set by drag-end and by the top action. showDialog reads it to decide whether leaving needs
     * confirmation.
     */
    boolean isChange = false;

    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            InputMethodUtils.hideSoftInput(EditClockListActivity.this, getCurrentFocus());
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // Writes the adapter's order back into the places those rows hold in beforeList
            // after a drag and marks it unsaved, so back asks whether to save.
            List<ClockinBean> shown = editClockAdapter.getData();
            // k walks the shown rows in their new order while i finds the slots those rows hold in
            // beforeList. Example: beforeList [A,B,C,D], shown [B,D] dragged to [D,B]. Slot 1 gets
            // D and slot 3 gets B, giving [A,D,C,B].
            int k = 0;
            for (int i = 0; i < beforeList.size() && k < shown.size(); i++) {
                if (shown.contains(beforeList.get(i))) {
                    beforeList.set(i, shown.get(k++));
                }
            }
            isChange = true;
        }
    };

    /**
     * Tracks the toolbar button's mode: "编辑" means not editing, and "完成" means editing.
     */
    boolean isEditing = false;
    /**
     * One adapter instance is shared by every handler and is bound to the RecyclerView in
     * onCreate.
     */
    EditClockAdapter editClockAdapter = new EditClockAdapter(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_edit_clock_list);
        list = findViewById(R.id.list);
        et_search = findViewById(R.id.et_search);
        btn_right = findViewById(R.id.btn_right);
        btn_search = findViewById(R.id.btn_search);
        back = findViewById(R.id.back);
        // Entering edit mode gives every shown row type 2, with drag and top. Pressing done sends
        // the current order with addCheckComSortList.
        setToolBar("编辑巡查列表", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    btn_right.setText("编辑");
                    isEditing = false;
                    addCheckComSortList();
                } else {
                    btn_right.setText("完成");
                    setVisiable(2);
                    isEditing = true;
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(EditClockListActivity.this, getCurrentFocus());
                showDialog();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    InputMethodUtils.hideSoftInput(EditClockListActivity.this, getCurrentFocus());
                    return false;
                }
                return true;
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(EditClockListActivity.this, getCurrentFocus());
                search();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button label follows the field, because a search with empty text restores
                // the full list.
                if (TextUtils.isEmpty(s.toString())) {
                    btn_search.setText("取消");
                } else {
                    btn_search.setText("搜索");
                }
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        editClockAdapter.bindToRecyclerView(list);
        allCheckCompanyList();
    }

    /**
     * Both branches first reload the adapter from beforeList, so each query filters the full list
     * rather than the previous result. Empty text shows all rows read-only (type 0). A match shows
     * rows with top only (type 1). For example, names "Alpha" and "Beta" with query "et" leave
     * only "Beta". With no match, the list stays empty and a toast is shown.
     */
    void search() {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            editClockAdapter.getData().clear();
            editClockAdapter.addData(beforeList);
            editClockAdapter.notifyDataSetChanged();
            setVisiable(0);
        } else {

            editClockAdapter.getData().clear();
            editClockAdapter.addData(beforeList);
            if (null != editClockAdapter.getData()) {
                Iterator<ClockinBean> it = editClockAdapter.getData().iterator();
                while (it.hasNext()) {
                    ClockinBean companyListBean = it.next();
                    // A case-sensitive substring test of the company name against the field's
                    // current text.
                    if (!companyListBean.getCompanyName().contains(et_search.getText())) {
                        it.remove();
                    }
                }
                editClockAdapter.notifyDataSetChanged();
                if (editClockAdapter.getData().size() > 0) {
                    setVisiable(1);
                } else {
                    ToastUtil.setToast("没有搜索到相关商铺！");
                }
            }
        }
    }


    /**
     * Sets the type on every row currently in the adapter, then redraws so EditClockAdapter
     * reapplies the visibility of each row's controls.
     */
    void setVisiable(int type) {
        for (int i = 0; i < editClockAdapter.getData().size(); i++) {
            editClockAdapter.getItem(i).setType(type);
        }
        editClockAdapter.notifyDataSetChanged();
    }

    /**
     * Requests all companies for sysUserId, or -1 when it is missing, and passes the result to
     * addData.
     */
    public void allCheckCompanyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", (int) SpUtils.get("sysUserId", -1));
        EditClockListModel clockListModel = new EditClockListModel();
        clockListModel.allCheckCompanyList(map, new ResultInfoHint<List<ClockinBean>>() {
            @Override
            public void successInfo(List<ClockinBean> clockinListBeans) {
                addData(clockinListBeans);
            }

            @Override
            public void failInfo(String mes) {
                ToastUtil.setToast(mes);
            }
        });
    }

    /**
     * Collects company ids in beforeList order. When beforeList is empty, no request is sent. A
     * successful save closes the activity.
     */
    public void addCheckComSortList() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", (int) SpUtils.get("sysUserId", -1));
        List<Integer> company_id = new ArrayList<>();
        if (beforeList.size() > 0) {
            for (ClockinBean companyListBean : beforeList) {
                company_id.add(companyListBean.getCompanyId());
            }
            map.put("company_list", company_id);
            EditClockListModel clockListModel = new EditClockListModel();
            clockListModel.addCheckComSortList(map, new ResultInfoHint<Object>() {
                @Override
                public void successInfo(Object object) {
                    ToastUtil.setToast("保存成功！");
                    finish();
                }

                @Override
                public void failInfo(String mes) {
                    ToastUtil.setToast(mes);
                }
            });
        }
    }

    /**
     * Runs on each successful load. It appends the companies to both beforeList and the adapter,
     * attaches the drag helper, and registers the drag, top and row listeners.
     */
    void addData(List<ClockinBean> clockinListBeans) {

        if (clockinListBeans != null) {
            beforeList.addAll(clockinListBeans);
        }
        //列表数据顺序调整
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(editClockAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(list);

        //  开启拖拽
        editClockAdapter.enableDragItem(itemTouchHelper, R.id.iv_move, true);
        editClockAdapter.setOnItemDragListener(onItemDragListener);
        editClockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodUtils.hideSoftInput(EditClockListActivity.this, getCurrentFocus());
                // The tapped item is read from the adapter before its data is cleared, then moved
                // to the front of beforeList. Example: [A,B,C] with C topped becomes [C,A,B]. The
                // whole list is then shown in edit mode, even after a search.
                beforeList.remove(adapter.getItem(position));
                beforeList.add(0, (ClockinBean) adapter.getItem(position));
                adapter.getData().clear();
                adapter.addData(beforeList);
                isEditing = true;
                btn_right.setText("完成");
                setVisiable(2);
                isChange = true;
            }
        });
        editClockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodUtils.hideSoftInput(EditClockListActivity.this, getCurrentFocus());
            }
        });

        //加载更多
        if (clockinListBeans == null) {
            editClockAdapter.loadMoreComplete();
        } else {
            editClockAdapter.addData(clockinListBeans);
            editClockAdapter.loadMoreEnd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through showDialog for the save prompt. super is not called, and false
        // is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
        }
        return false;
    }

    /**
     * With unsaved changes, "保存" saves the order and closes only after the server confirms, and
     * "不保存" closes at once. Without changes, the activity closes directly.
     */
    void showDialog() {
        if (isChange) {
            new android.app.AlertDialog.Builder(EditClockListActivity.this).setTitle("温馨提示").setMessage("您尚未保存修改后的顺序，需要保存吗？").setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int
                        which) {
                    btn_right.setText("编辑");
                    isEditing = false;
                    addCheckComSortList();

                }
            }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }
}
