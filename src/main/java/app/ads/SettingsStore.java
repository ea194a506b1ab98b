/*
 * Lazily creates one shared instance over the "islmc_app" preferences file. It reads and writes
 * strings keyed by a BookmarkColumn constant's name. getValue returns null for an absent key, and
 * putValue saves asynchronously through apply.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    public SharedPreferences prefs = null;
    public static SettingsStore instance = null;

    public SettingsStore(Context ctx) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("islmc_app",Context.MODE_PRIVATE);
        }
    }

    public static String getValue(Context ctx, BookmarkColumn key) {
        // Only the first context passed is used to open the file.
        if (instance == null) {
            instance = new SettingsStore(ctx);
        }
        return instance.prefs.getString(key.name(), null);
    }

    public static void putValue(Context ctx, BookmarkColumn key, String value) {
        if (instance == null) {
            instance = new SettingsStore(ctx);
        }
        instance.prefs.edit().putString(key.name(), value).apply();
    }

}
