/*
 * Stand-in for AndroidPicker's AddressPicker: linked province / city / county wheels over the
 * given data; 确定 reports the picked entities (county null when hidden or absent).
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * This stub draws the province, city and county wheels as platform NumberPickers inside an
 * AlertDialog, where the library draws its own WheelView widgets.
 */
public class AddressPicker extends WheelPicker {

    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Hides the province wheel; cities of the selected province are offered. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Preselects by name; a name matches an area whose name contains it ("山东" → "山东省"). */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = find(provinces, province);
        cityIndex = find(cities(), city);
        countyIndex = find(counties(), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout parent) {
        provinceWheel = addWheel(parent, names(provinces), provinceIndex, index -> {
            provinceIndex = index;
            cityIndex = 0;
            countyIndex = 0;
            setLabels(cityWheel, names(cities()), 0);
            if (countyWheel != null) {
                setLabels(countyWheel, names(counties()), 0);
            }
        });
        if (hideProvince) {
            provinceWheel.setVisibility(View.GONE);
        }
        cityWheel = addWheel(parent, names(cities()), cityIndex, index -> {
            cityIndex = index;
            countyIndex = 0;
            if (countyWheel != null) {
                setLabels(countyWheel, names(counties()), 0);
            }
        });
        if (!hideCounty) {
            countyWheel = addWheel(parent, names(counties()), countyIndex, index -> countyIndex = index);
        }
    }

    @Override
    protected void onSubmit() {
        provinceIndex = provinceWheel.getValue();
        cityIndex = cityWheel.getValue();
        countyIndex = countyWheel == null ? 0 : countyWheel.getValue();
        if (onAddressPickListener == null || provinces.isEmpty()) {
            return;
        }
        List<City> cities = cities();
        List<County> counties = counties();
        onAddressPickListener.onAddressPicked(provinces.get(provinceIndex),
                cityIndex < cities.size() ? cities.get(cityIndex) : null,
                countyWheel != null && countyIndex < counties.size() ? counties.get(countyIndex) : null);
    }

    private List<City> cities() {
        if (provinceIndex >= provinces.size() || provinces.get(provinceIndex).getCities() == null) {
            return Collections.emptyList();
        }
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        if (cityIndex >= cities.size() || cities.get(cityIndex).getCounties() == null) {
            return Collections.emptyList();
        }
        return cities.get(cityIndex).getCounties();
    }

    private static int find(List<? extends Area> areas, String name) {
        for (int i = 0; name != null && i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            if (areaName != null && areaName.contains(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = nameOf(areas.get(i));
        }
        return names;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
