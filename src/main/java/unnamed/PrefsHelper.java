package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One prefs file for the whole app, so that every screen reads the same coins and claims.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "giftcard_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
