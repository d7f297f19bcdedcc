package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's small values (login, settings, the API link) in SharedPreferences, so they
 * stay across starts.
 */
public class DataHandler {
    private final SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences("DataHandler", Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public String getData(String key) {
        return preferences.getString(key, "");
    }
}
