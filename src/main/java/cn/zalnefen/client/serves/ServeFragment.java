/*
 * Shows service categories as a tab strip above a vertical list with one row per category, and
 * each row holds a four-column grid of its sub-services. Once the view exists, the stored user id
 * is read and, when it is positive, the category list is fetched once. On success the tabs and the
 * list rows are built from the same list, so tab i and row i describe the same category. Tapping a
 * tab scrolls the list to the matching row, and scrolling the list selects the tab of the first
 * visible row; the istabselect flag keeps these two from driving each other. Tapping a sub-service
 * opens either a native service screen or a web page, and the search view opens the store search.
 */
package cn.zalnefen.client.serves;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalleren.pack.HttpUrl;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientServeModel;
import cn.zalnefen.data.model.bean.ServeTypeBean;
import cn.zalnefen.data.model.params.UserIdParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import cn.zalnefen.client.R;

public class ServeFragment extends Fragment {

    TabLayout tabLayout;
    RecyclerView recyclerview;
    LinearLayoutManager linearLayoutManager;

    /**
     * True from the start of a tab-driven smooth scroll until the list becomes idle again; while
     * it is set, onScrolled leaves the tab selection alone.
     */
    private boolean istabselect = false;
    private int userId;
    /**
     * Categories from the last successful load, held by position. The field stays null until that
     * load, and both the outer adapter and setTabAt index into it.
     */
    List<ServeTypeBean> typeBeanList;

    /**
     * Category id whose tab setTabAt selects. It is static and public, so one value is shared by
     * every instance; this class only reads it.
     */
    public static int tab_id;
    /**
     * Kept as a field so that onDestroyView can dismiss the dialog if the view goes away before
     * the request answers.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_serve, container, false);
        tabLayout = view.findViewById(R.id.tablayout);
        recyclerview = view.findViewById(R.id.recyclerview);

        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),StoreSearchActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored user id, or -1 when none is saved; getTypeList sends nothing unless it is
        // positive.
        userId = (int) SpUtils.get("userid", -1);
        getTypeList();

    }

    @Override
    public void onDestroyView() {
        // Dismissing here stops the dialog from outliving a view that is destroyed while the
        // category request is still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Finds the tab by position, since tab i was built from typeBeanList item i. For example, ids
     * [5, 8, 12] with tab_id 8 select tab 1. When tabLayout is unbound or no id matches, nothing
     * is selected.
     */
    public void setTabAt() {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < typeBeanList.size(); i++) {
            int id = typeBeanList.get(i).getId();
            if (id == tab_id) {
                if (tabLayout.getTabAt(i) != null) {
                    tabLayout.getTabAt(i).select();
                    break;
                }
            }
        }
    }


    /**
     * Sends the user id as a string with state "1" and shows a progress dialog, which both
     * callbacks dismiss. When userId is not positive, neither the request nor the dialog happens.
     */
    private void getTypeList() {
        if (userId > 0) {
            UserIdParams params = new UserIdParams();
            params.setUser_id(userId + "");
            params.setState("1");
            progressDialog = ProgressDialog.show(getActivity(), "", "加载中...");
            new ClientServeModel().serviceTypeList(params, new ResultInfoHint<List<ServeTypeBean>>() {
                @Override
                public void successInfo(List<ServeTypeBean> typeBeanList) {
                    // A null or empty result builds nothing. The getView() check skips building
                    // when the fragment's view is already gone.
                    if (typeBeanList != null && typeBeanList.size() > 0 && getView() != null) {
                        // The callback parameter shadows the field, hence the qualified name.
                        ServeFragment.this.typeBeanList = typeBeanList;

                        for (ServeTypeBean bean : ServeFragment.this.typeBeanList) {
                            // One custom tab is added per category, in list order. TabLayout
                            // selects the first tab added before the listener below is attached,
                            // so that selection starts no scroll.
                            TabLayout.Tab tab = tabLayout.newTab();
                            final View view = View.inflate(getActivity(), R.layout.item_tab, null);
                            TextView tv_tab = view.findViewById(R.id.tv_tab);
                            tv_tab.setText(bean.getTypeName());
                            tab.setCustomView(view);
                            tabLayout.addTab(tab);
                        }

                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // A scroll starts only when the list is idle. When onScrolled
                                // selects a tab during a drag or fling the state is not idle, so
                                // this check stops the list from being pulled back.
                                if (recyclerview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                    istabselect = true;
                                    recyclerview.smoothScrollToPosition(tab.getPosition());
                                }

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        // Kept in a field because onScrolled reads the first visible position from
                        // it.
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerview.setLayoutManager(linearLayoutManager);
                        // Attached only after typeBeanList is set, because getItemCount reads its
                        // size.
                        recyclerview.setAdapter(adapter);
                        // Runs after the tab listener is attached, so a matching tab_id selects
                        // its tab and, through onTabSelected, scrolls the list to that row.
                        setTabAt();

                        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Clearing the flag once scrolling stops hands tab control back to
                                // the list.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    if (istabselect) {
                                        istabselect = false;
                                    }
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // The tab follows the first visible row only during user
                                // scrolling; during a tab-driven scroll the tapped tab stays
                                // selected.
                                if (!istabselect) {
                                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                                    tabLayout.getTabAt(position).select();

                                }

                            }
                        });
                    }
                    progressDialog.dismiss();

                }

                @Override
                public void failInfo(String errorMsg) {

                    LogUtils.e("getTypeList", errorMsg);
                    progressDialog.dismiss();

                }
            });
        }
    }


    /**
     * One row per category, in tab order, each showing the category title and a nested grid of its
     * second-level entries.
     */
    RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serve, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Holder holder0 = (Holder) holder;

            holder0.type.setText(typeBeanList.get(position).getTypeName());
            //设置适配器
            List<ServeTypeBean.SecondBean> secondBean_list = typeBeanList.get(position).getSecond();
            if (secondBean_list != null && secondBean_list.size() > 0) {
                // Rows without entries get a null adapter, so a recycled row does not keep the
                // previous category's grid.
                holder0.recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                holder0.recyclerview.setAdapter(new ChildAdapter(secondBean_list));
            } else {
                holder0.recyclerview.setAdapter(null);
            }

        }

        @Override
        public int getItemCount() {
            return typeBeanList.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            RecyclerView recyclerview;
            TextView type;

            public Holder(@NonNull View itemView) {
                super(itemView);
                recyclerview = itemView.findViewById(R.id.recyclerview);
                type = itemView.findViewById(R.id.type);
            }
        }

    };

    //子菜单布局适配器
    class ChildAdapter extends RecyclerView.Adapter {
        /**
         * Entries for one category row, supplied when the row is bound.
         */
        List<ServeTypeBean.SecondBean> secondBeanList;

        public ChildAdapter(List<ServeTypeBean.SecondBean> secondBeanList) {
            this.secondBeanList = secondBeanList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serve_type, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Holder holder0 = (Holder) holder;
            //下面方法可以获取指定位置数据
            final ServeTypeBean.SecondBean bean = secondBeanList.get(position);

            //按位置设置默认图标
            if (0 == position) {
                // Positions 0 to 3 each have their own fallback icon, and every later position
                // reuses the first one. The icon is reset on every bind, so a recycled holder
                // never keeps the previous entry's picture when this entry has no image URL.
                holder0.image.setImageResource(R.mipmap.servetype01);
            } else if (1 == position) {
                holder0.image.setImageResource(R.mipmap.servetype02);
            } else if (2 == position) {
                holder0.image.setImageResource(R.mipmap.servetype03);
            } else if (3 == position) {
                holder0.image.setImageResource(R.mipmap.servetype04);
            } else {
                holder0.image.setImageResource(R.mipmap.servetype01);
            }

            if (bean != null) {

                holder0.name.setText(bean.getTypeName());
                //图标加载
                if (!TextUtils.isEmpty(bean.getImgUrl())) {

                    String imgurl = "";
                    if (bean.getImgUrl().contains("http://") || bean.getImgUrl().contains("https://")) {
                        imgurl = bean.getImgUrl();
                    } else {
                        imgurl = (HttpUrl.BASE_IMG_URL + bean.getImgUrl());
                    }

                    //加载图片
                    Glide.with(getActivity())
                            .load(imgurl)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.nodata)
                                    .error(R.mipmap.nodata)
                                    .dontAnimate())
                            .into(holder0.image);
                }

                //添加跳转
                holder0.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An entry without a link opens ServeActivity with its id and name. An
                        // entry with a link opens ServeLinkActivity, whose "Service_link" and
                        // "Service_name" keys must match what that activity reads.
                        if (TextUtils.isEmpty(bean.getLinkUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ServeActivity.class);

                            intent.putExtra("Service_id", bean.getId());
                            intent.putExtra("Service_name", bean.getTypeName());
                            startActivity(intent);
                        }else {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ServeLinkActivity.class);

                            intent.putExtra("Service_link", bean.getLinkUrl());
                            intent.putExtra("Service_name", bean.getTypeName());
                            startActivity(intent);
                        }

                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            return secondBeanList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                name = itemView.findViewById(R.id.name);
            }
        }
    }


}
