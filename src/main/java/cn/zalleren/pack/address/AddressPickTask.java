package cn.zalleren.pack.address;

import android.app.Activity;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import java.util.ArrayList;

/**
 * Loads the address list (see {@link AddressInitTask}) and shows an address picker on it; the
 * picked province, city and county go to the callback.
 */
public class AddressPickTask {

    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows the picker opened at the given names (province, city, county; each may be left out,
     * and a name matches an entry containing it, e.g. "临沂" → "临沂市").
     */
    public void execute(String... selected) {
        new AddressInitTask(activity, new AddressInitTask.InitCallback() {
            @Override
            public void onDataInitSuccess(ArrayList<Province> provinces) {
                AddressPicker picker = new AddressPicker(activity, provinces);
                picker.setHideProvince(hideProvince);
                picker.setHideCounty(hideCounty);
                if (selected.length > 0) {
                    picker.setSelectedItem(selected[0],
                            selected.length > 1 ? selected[1] : null,
                            selected.length > 2 ? selected[2] : null);
                }
                picker.setOnAddressPickListener(callback);
                picker.show();
            }

            @Override
            public void onDataInitFailure() {
                callback.onAddressInitFailed();
            }
        }).execute();
    }
}
