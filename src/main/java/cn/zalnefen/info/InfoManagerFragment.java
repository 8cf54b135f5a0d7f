/*
 * Home screen fragment of the info module. It inflates a layout of tiles, and each tile opens a
 * search, list, collection or map activity, passing the kind of record as the "info_kind" extra.
 * In debug builds the grid title can be tapped to pick a grid from a list that DataInitial loads
 * once and then keeps. The chosen position is held in indexGrid, so the picker reopens on it. A
 * static helper turns a JSON array string into a list of typed objects with Gson.
 */
package cn.zalnefen.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import cn.zalleren.pack.ProApplication;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.info.activity.InfoSearchActivity;
import cn.zalnefen.info.collect.InfoCollectActivity;
import cn.zalnefen.info.company.InfoListCompanyActivity;
import cn.zalnefen.info.infomap.InfoMapActivity;
import cn.zalnefen.info.propertycompany.InfoListPropertyComActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class InfoManagerFragment extends Fragment {
    TextView gridInfo;
    ImageView locationBtn;
    ProgressBar locationing;
    AppCompatEditText location_info;
    /**
     * Position last chosen in the grid picker; it starts at 0 as an int field default and lasts
     * only as long as this fragment instance.
     */
    int indexGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_info_manager_x, container, false);
        gridInfo = mainView.findViewById(R.id.grid_info);
        // The grid picker exists only in debug builds; otherwise the title's compound drawables
        // are cleared, so no icon is drawn beside it.
        if (ProApplication.isDebug){
            gridInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grid list is fetched only while DataInitial has none cached; the picker
                    // is then shown from the load callback, and later taps reuse the cached list.
                    if (DataInitial.getInitial(getActivity()).gridList == null) {
                        DataInitial.getInitial(getActivity()).getGridList(new DataInitial.DoOnGetData() {
                            @Override
                            public void doOnGetData() {
                                setGridSpinner();
                            }
                        });
                    } else {
                        setGridSpinner();
                    }
                }
            });
        } else {
            gridInfo.setCompoundDrawables(null, null, null, null);
        }

        locationBtn = mainView.findViewById(R.id.location);
        locationing = mainView.findViewById(R.id.locationing);
        location_info = mainView.findViewById(R.id.location_info);
        // The location field is for display only and cannot be edited.
        location_info.setEnabled(false);

        setListener(mainView);

        mainView.findViewById(R.id.info_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InfoMapActivity.class);
                startActivity(intent);
            }
        });

        return mainView;
    }

    /**
     * Wires each category tile to an activity, passing its kind string as the "info_kind" extra
     * exactly as written, including its case.
     */
    private void setListener(final View fragmentView) {

        fragmentView.findViewById(R.id.community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The community, building and house tiles all open InfoSearchActivity and differ
                // only in the kind string.
                startGridDataActivity("community");
            }
        });
        fragmentView.findViewById(R.id.building).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGridDataActivity("Building");
            }
        });
        fragmentView.findViewById(R.id.house_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGridDataActivity("House");
            }
        });
        fragmentView.findViewById(R.id.estate_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InfoListPropertyComActivity.class);
                intent.putExtra("info_kind", "Estate");
                startActivity(intent);
            }
        });

        //行政人口
        fragmentView.findViewById(R.id.population_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InfoCollectActivity.class);
                intent.putExtra("info_kind", "population");
                startActivity(intent);
            }
        });

        fragmentView.findViewById(R.id.enterprise_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InfoListCompanyActivity.class);
                intent.putExtra("info_kind", "Company");
                startActivity(intent);
            }
        });
    }

    private void startGridDataActivity(String info_collect_kind) {
        Intent intent = new Intent(getActivity(), InfoSearchActivity.class);
        intent.putExtra("info_kind", info_collect_kind);
        startActivity(intent);
    }

    /**
     * Reads the list that DataInitial holds at call time, so callers load it first. The picker
     * opens on indexGrid, and a pick updates both indexGrid and the title text.
     */
    private void setGridSpinner() {
        List<GridBean> gridBeans = DataInitial.getInitial(getActivity()).gridList;
        SinglePicker picker = new SinglePicker<>(getActivity(), gridBeans);
        picker.setSelectedIndex(indexGrid);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
            @Override
            public void onItemPicked(int index, GridBean item) {
                indexGrid = index;
                gridInfo.setText(item.getGridTitle());
            }
        });
        picker.show();
    }

    /**
     * Parses a JSON array string into objects of clss, one per element, so "[{...},{...}]" gives
     * two items. Any exception, such as text that is not an array or an element that does not map
     * to clss, is printed, and the items converted so far are returned. On bad input the result is
     * therefore a partial or empty list, never null.
     */
    public static <T> List<T> getPointsList(String mChangeListPoints, Class<T> clss) {
        List<T> mPointsList = new ArrayList<>();
        try {
            final Gson gson = new Gson();
            final JsonParser parser = new JsonParser();
            final JsonArray changeArray = parser.parse(mChangeListPoints).getAsJsonArray();
            for (JsonElement element : changeArray) {
                mPointsList.add(gson.fromJson(element, clss));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPointsList;
    }
}
