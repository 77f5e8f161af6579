// Stand-in for the addresspicker module's InitAreaTask (not served here): reads the area list from the asset area.json on a background thread, fills the caller's list and reports onLoading / onLoadFinished.
package addresspickerlibrary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import addresspickerlibrary.address.City;
import addresspickerlibrary.address.County;
import addresspickerlibrary.address.Province;

public class InitAreaTask {

    public interface onLoadingAddressListener {
        void onLoading();

        void onLoadFinished();
    }

    private static final String TAG = "InitAreaTask";

    private final Context context;
    private final ArrayList<Province> provinces;
    private final Handler main = new Handler(Looper.getMainLooper());
    private onLoadingAddressListener listener;
    private boolean started;

    public InitAreaTask(Context context, ArrayList<Province> provinces) {
        this.context = context.getApplicationContext();
        this.provinces = provinces;
    }

    public void setOnLoadingAddressListener(onLoadingAddressListener listener) {
        this.listener = listener;
    }

    /** PENDING until execute is called, and again after a load that found no areas. */
    public AsyncTask.Status getStatus() {
        return started ? AsyncTask.Status.RUNNING : AsyncTask.Status.PENDING;
    }

    /** Runs once, like an AsyncTask; the reports are posted, so a listener set right after this call gets them. */
    public void execute(Integer... params) {
        if (started) return;
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLoading();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Province> loaded = load();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        provinces.addAll(loaded);
                        if (loaded.isEmpty()) started = false;
                        if (listener != null) listener.onLoadFinished();
                    }
                });
            }
        }).start();
    }

    private List<Province> load() {
        List<Province> result = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open("area.json");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) bytes.write(buf, 0, n);
            is.close();
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                Province province = new Province(p.getString("name"));
                JSONArray cities = p.optJSONArray("cities");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    City city = new City(c.getString("name"));
                    JSONArray counties = c.optJSONArray("counties");
                    for (int k = 0; counties != null && k < counties.length(); k++) {
                        city.getCounties().add(new County(counties.getString(k)));
                    }
                    province.getCities().add(city);
                }
                result.add(province);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "area.json could not be read", e);
            result.clear();
        }
        return result;
    }
}
