/*
 * Static wrapper around one SharedPreferences file and its editor. getInstance opens both, and
 * every other method reads or writes those shared fields. getInstance must therefore run first,
 * because prefs and editor stay null until it does.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	public static AppPrefs instance;
    public static Context context;
	 /**
     * Loads user preferences with defaults.
     */
    public static void loadDefaults() {
    	        boolean username = prefs.getBoolean("strFirstTime", true);
    	        String username1 = prefs.getString("str_Language", "English");
    	        String username11 = prefs.getString("save_device_lang", "English");
            }

	public static boolean areAdsDisabled(){
        return prefs.getBoolean("noads",false);
    }

	/**
	 * Returns the shared instance, opening the preferences on first use.
	 */
	public static AppPrefs getInstance(Context con)
	{
		// Only the first caller's context is kept; later calls return the same instance and ignore
		// their argument.
		if(instance==null){

			context=con;
			prefs=context.getSharedPreferences("com.sampledev.allahnames.Utils.GlobalValues", 0);
			editor=prefs.edit();
			instance = new AppPrefs();
		}
	    return instance;
	}

	public static void setAdsDisabled(java.lang.Boolean value) {
		// commit writes synchronously, and a null value fails when it is unboxed to boolean.
		editor.putBoolean("noads", value).commit();
	}

}
