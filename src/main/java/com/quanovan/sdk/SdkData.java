/*
 * Static settings and helpers for the Baidu build: platform identifiers, preference keys, log
 * routing and manifest lookup. CURRENT_SDK and CURRENT_PAY_CENTER pick the Baidu constants.
 * sdkCommand is the channel name that the handler passes with every message to the game. The
 * preference helpers read and write booleans in one private file, and the log helpers send SDK and
 * game messages to AndroidTool under separate tags. The QKGameSdk constructor fills the context
 * field.
 */
package com.quanovan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quanovan.sdk.util.AndroidTool;

/**
 * sdk相关数据都维护在这里
 * 
 *
 */
public class SdkData {
	/**
	 * 当前平台标示字符串
	 */
	public final static String sdkCommand = "baidu";
	public static Context context;
	public static int platform;
	public static final String spName = "FROMEST_SETTING";
	public static final String spKey = "IS_HAS_BEEN_SHOW";

	public final static String SHARE_PREFERENCE_SOUND_ON = "sound_on";
	public final static String SHARE_PREFERENCE_MUSIC_ON = "music_on";
	public final static String SHARE_GAME_PREFERENCE = "qk_shared_preferences";

	/**
	 * 当前使用的哪个sdk
	 */
	public final static SdkPlatform CURRENT_SDK = SdkPlatform.BD;

	public static String Child_Channel = null;
	/**
	 * 当前支付所使用的平台
	 */
	public final static SdkPlatform CURRENT_PAY_CENTER = SdkPlatform.Pay_BD;
  
  public static boolean getKakaoSharedPreferenceData(Context context, String key) {
    // All three helpers use the same SHARE_GAME_PREFERENCE file.
    SharedPreferences settings = context.getSharedPreferences(SHARE_GAME_PREFERENCE, Context.MODE_PRIVATE);
    // A key that was never written reads as true, so flags read through this overload default to
    // on.
    return settings.getBoolean(key, true);
      }

  public static boolean getKakaoSharedPreferenceData(Context context, String pKey, boolean pDefault) {
    SharedPreferences settings=context.getSharedPreferences(SHARE_GAME_PREFERENCE, Context.MODE_PRIVATE);
    return settings.getBoolean(pKey, pDefault);
  }

  public static void setKakaoPreferencedData(Context context, String key, boolean value) {
    SharedPreferences settings = context.getSharedPreferences(SHARE_GAME_PREFERENCE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(key, value);
    // commit writes synchronously, so the call blocks until the preference file is saved.
    editor.commit();
  }
  
	public static boolean isCurrentSdk(SdkPlatform pSdk) {
		// Compares enum constants by identity; with CURRENT_SDK fixed to BD, only SdkPlatform.BD
		// returns true.
		return pSdk == CURRENT_SDK;
	}

	/**
	 * The sdk helpers log under SDK_LOG_TAG and the game helpers under GAME_LOG_TAG; all pass
	 * message and args on to AndroidTool unchanged.
	 */
	public static final String SDK_LOG_TAG = "baidu-qk";
	public static final String GAME_LOG_TAG = "dgjq-baidu";
	
	public static void sdkDLog(String message, Object...args) {
		AndroidTool.dLog(SDK_LOG_TAG, message, args);
	}
	
	public static void sdkILog(String message, Object...args) {
		AndroidTool.iLog(SDK_LOG_TAG, message, args);
	}
	
	public static void sdkELog(String message, Object...args) {
		AndroidTool.eLog(SDK_LOG_TAG, message, args);
	}
	
	public static void gameDLog(String message, Object...args) {
		AndroidTool.dLog(GAME_LOG_TAG, message, args);
	}
	
	public static void gameELog(String message, Object...args) {
		AndroidTool.eLog(GAME_LOG_TAG, message, args);
	}
	
	/**
	 * defaultData is returned when the package lookup throws or the manifest has no meta-data;
	 * otherwise the metadata value replaces it, even when the key is absent and the value is null.
	 */
	public static String getAppMetaData(Activity pActivity, String key, String defaultData) {
		String msg = defaultData;
		try {
			ApplicationInfo appInfo = pActivity.getPackageManager().getApplicationInfo(pActivity.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null)
				msg = appInfo.metaData.getString(key);
			Log.d("DGJO", " msg == " + msg);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("DGJO", " Exception: there may be not the data " + key);
			e.printStackTrace();
		}
		return msg;
	}

}
