package cn.zalleren.pack.address;

import android.app.Activity;

import cn.qqtheme.framework.entity.Province;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads the province / city / county list offered by the address pickers and hands it to the
 * callback. The list is the app's asset {@value #ASSET}: a JSON array of provinces, each with its
 * cities and their districts and counties.
 */
public class AddressInitTask {

    static final String ASSET = "city.json";

    public interface InitCallback {
        void onDataInitSuccess(ArrayList<Province> provinces);

        void onDataInitFailure();
    }

    private final Activity activity;
    private final InitCallback callback;

    public AddressInitTask(Activity activity, InitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Reads the list and reports it (on the calling thread); an unreadable or empty list is a failure. */
    public void execute() {
        ArrayList<Province> provinces;
        try (Reader reader = new InputStreamReader(activity.getAssets().open(ASSET), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            provinces = null;
        }
        if (provinces == null || provinces.isEmpty()) {
            callback.onDataInitFailure();
        } else {
            callback.onDataInitSuccess(provinces);
        }
    }
}
