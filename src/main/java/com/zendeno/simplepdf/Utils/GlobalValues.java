/*
 * Holds app-wide settings as static fields backed by one private SharedPreferences file.
 * initialize must run once before any method that reads or writes settings, because they all go
 * through the globalPreferences and globalEditor fields it sets. Later calls to initialize return
 * the same instance and ignore their Context. The loadGlobalValues methods copy stored entries
 * into public static fields for quick reads, while the typed getters and setters hit the file
 * directly, each setter committing at once. The locale helpers change resource configuration and
 * never touch the file.
 */
package com.zendeno.simplepdf.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

public class GlobalValues {
	public  static final String AllahNames="IslamicProApp";
	public  static final String SettingsQuran="IslamicProQuran";
	/**
	 * Null until the first initialize call; once set, it stops later calls from replacing the
	 * context, preferences or editor.
	 */
	static GlobalValues instance;
	/**
	 * Boxed and left null until loadGlobalValues1 runs, so unboxing it earlier throws.
	 */
	public static Boolean isAlarmFirstTime;
	public static String timedate;
	public static Boolean isplayAllahDesc = false;
	public static String isSelectSegment = "isSelect";
	public static Boolean isPlayAllahAudio = false;
	public static Boolean removeTag = false;
	public static Boolean firstTime = true;
	/**
	 * Fields starting with "str", plus save_device_lang, are preference keys; the plain-named
	 * fields beside them hold the values loaded under those keys.
	 */
	public static String strFirstTime = "strFirstTime";
	public static String strLanguage = "str_Language";
	public static String language = "";
	public static String strAlarmhour = "timehour";
	public static String strAlarmminute = "timeminute";
	/**
	 * The trailing space is part of the stored key, so reads and writes must go through this
	 * constant to find the same entry.
	 */
	public static String str99NamesNeedNotify = "neednotify ";
	public static boolean isNeedNotify = true;
	public static int alarmTimeHour = 10;
	public static int alarmTimeMinute = 0;
	public static String save_device_lang = "save_device_lang";
	public static String language_device = "";
	public static String strIsAlarmFirstTime = "isalarmfirsttime";
	public static String strDate ="date";
	static Context userContext;
	public static SharedPreferences globalPreferences;
	public static SharedPreferences.Editor globalEditor;
	/**
	 * Name of the single preferences file that every getter and setter here uses.
	 */
	private static final String SETTING_PREFERENCES = "com.azazqureshi.allahnames.Utils.GlobalValues";
	private static final String SETTING_ITEM_LANGUAGE = "Language";
	private static final String SETTING_ITEM_IS_NOTIFICATION = "isNotificatoin";
	private static final String SETTING_ITEM_YEAR = "Year";
	public static final String IS_REGISTRATION_DONE = "isRegistrationDone";
	public static final String SAVE_ALLAH_NAMES ="save_allah_names";
	public static final String RANDOM_ALLAH_NAMES = "allah_names";
	public static final String SAVE_ALLAH_NAMES_MEANING = "allah_names_meaning";
	public static final String SAVE_ALLAH_IMAGE = "allah_names_image";
	public static final String SAVE_TAP_WIDGET_VALUE = "tap_widget";
	public static final String NO_ADS = "noads";
	public static final String LAST_SAVED_DAY = "PrayerSettingValue.lastSavedDay";
	public static final String IsSelected = "99NamesCount";
	public static final String RANDOM_ALLAH_NAMES1 = "allah_names1";
	public static final String LAST_SAVED_DAY1 = "PrayerSettingValue.lastSavedDay1";
	public static final String IsSelected1 = "99NamesCount1";
	private static final String CLICK_NUMBER = "click_number";
	private static final String LAST_LAUNCH_DATE = "last_launch_date";
	/**
	 * Only the first call opens the file; the Context passed then is the one kept in userContext.
	 */
	public static GlobalValues initialize(Context context){
		if(instance == null) {
			userContext = context;
			globalPreferences = userContext.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
			// One editor is shared by all setters; each setter stages a value on it and commits
			// straight away.
			globalEditor = globalPreferences.edit();
			instance = new GlobalValues();
		}
		return instance;
	}
	/**
	 * When the file is empty, firstTime loads as true and both language fields load as "English".
	 */
	public static void loadGlobalValues() {
		firstTime = getSetting(strFirstTime, true);
		language = getSetting(strLanguage,"English");
		language_device = getSetting(save_device_lang,"English");
	}
	public static void loadGlobalValues1() {
		timedate = getSetting(strDate,"");
		isNeedNotify = getSetting(str99NamesNeedNotify, true);
		// The hour is stored as a string and parsed here, so a stored non-numeric value throws
		// NumberFormatException; when the key is absent, "10" gives 10.
		alarmTimeHour = Integer.parseInt(getSetting(strAlarmhour, "10"));
		isAlarmFirstTime = getSetting(strIsAlarmFirstTime,false);
	}
	public static String getSetting(String key, String defaultValue) {
		return globalPreferences.getString(key, defaultValue);
	}
	public static boolean getSetting(String key, boolean defaultValue) {
		return globalPreferences.getBoolean(key, defaultValue);
	}
	/**
	 * commit writes synchronously on the calling thread before returning, unlike apply.
	 */
	public static void saveSetting(String item, Boolean value) {
		globalEditor.putBoolean(item, value);
		globalEditor.commit();
	}
	public static void saveSetting(String item, String value) {
		globalEditor.putString(item, value);
		globalEditor.commit();
	}
	/**
	 * Reads the direction from the JVM default locale, so it follows whatever setLocale or
	 * updateResources last set.
	 */
	public static boolean isLeftToRightDirection() {
		return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR;
	}
	/**
	 * Any case of "English" stores "en" and every other input stores "gu", under the "Language"
	 * key. That key is separate from the strLanguage key read by loadGlobalValues.
	 */
	public static void setLanguage(String str){
		String lang = "gu";
		if(str.equalsIgnoreCase("English")){
			lang = "en";
		}
		globalEditor.putString(SETTING_ITEM_LANGUAGE,lang );
		globalEditor.commit();
	}
	public static void setInappPurchase(Boolean str){
		globalEditor.putBoolean(NO_ADS,str );
		globalEditor.commit();
	}
	public static void saveBooleanVal(String value, Boolean str){
		globalEditor.putBoolean(value,str );
		globalEditor.commit();
	}
	public static boolean getInappPurchase(){
		return globalPreferences.getBoolean(NO_ADS,false);
	}
	/**
	 * Falls back to "en" when setLanguage has never run.
	 */
	public static String getLanguage(){
		return globalPreferences.getString(SETTING_ITEM_LANGUAGE,"en");
	}
	public static void setNotification(boolean setNotification) {
		globalEditor.putBoolean(SETTING_ITEM_IS_NOTIFICATION, setNotification);
		globalEditor.commit();
	}
	/**
	 * Notifications count as on until explicitly saved as false.
	 */
	public static boolean getNotification() {
		return globalPreferences.getBoolean(SETTING_ITEM_IS_NOTIFICATION, true);
	}
	public static void setYear(String year) {
		globalEditor.putString(SETTING_ITEM_YEAR, year);
		globalEditor.commit();
	}
	public static String getYear() {
		// Returns a fixed default string when setYear has never run.
		return globalPreferences.getString(SETTING_ITEM_YEAR, "2018");
	}
	/**
	 * Changes the JVM default locale first, then applies the locale to a copy of the current
	 * configuration before pushing it into the resources.
	 */
	private static void updateResources(Context context, String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Resources res = context.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
	@SuppressWarnings("deprecation")
	public static void setLocale(Locale loc, Resources res, Activity act) {
		Configuration conf = res.getConfiguration();
		DisplayMetrics dm = res.getDisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			conf.setLocale(loc);
		} else {
			conf.locale = loc;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The context returned here is dropped, so the resources are updated as below API 24.
			act.getApplicationContext().createConfigurationContext(conf);
			res.updateConfiguration(conf, dm);
		} else {
			res.updateConfiguration(conf, dm);
		}
	}
	/**
	 * Returns 0 when no count has been saved.
	 */
	public static int getClickNumber() {
		return globalPreferences.getInt(CLICK_NUMBER,0);
	}
	/**
	 * Returns an empty string when no launch date has been saved.
	 */
	public static String getLastLaunchDate() {
		return globalPreferences.getString(LAST_LAUNCH_DATE,"");
	}
	public static void setClickNumber(int isFirst) {
		globalEditor.putInt(CLICK_NUMBER, isFirst);
		globalEditor.commit();
	}
	public static void setLastLauchDate(String isFirst) {
		globalEditor.putString(LAST_LAUNCH_DATE, isFirst);
		globalEditor.commit();
	}
	public static boolean isDeviceRegistered() {
		return globalPreferences.getBoolean(IS_REGISTRATION_DONE, false);
	}
	public static void setDeviceRegister(boolean isFirst) {
		globalEditor.putBoolean(IS_REGISTRATION_DONE, isFirst);
		globalEditor.commit();
	}
	public static boolean getBooleanVal(String key, Boolean defaultVal){
		return globalPreferences.getBoolean(key, defaultVal);
	}
	/**
	 * The key "isFirst" is separate from strFirstTime, so this flag and the firstTime field are
	 * stored independently.
	 */
	private static final String FIRST_TIME = "isFirst";
	public static void setFirstTimeBoolean(Boolean isFirst) {
		globalEditor.putBoolean(FIRST_TIME, isFirst);
		globalEditor.commit();
	}
	public static boolean getFirstTimeBoolean() {
		return globalPreferences.getBoolean(FIRST_TIME, false);
	}
	/**
	 * These methods store under "isFirstDisplay" even though their names refer to a detail ad
	 * display.
	 */
	private static final String FIRST_DISPLAY_DESCRIPTION = "isFirstDisplay";
	public static void setDetailAdDisplay(Boolean isFirst) {
		globalEditor.putBoolean(FIRST_DISPLAY_DESCRIPTION, isFirst);
		globalEditor.commit();
	}
	public static boolean getDetailAdDisplay() {
		return globalPreferences.getBoolean(FIRST_DISPLAY_DESCRIPTION, false);
	}
}
