package com.quanovan.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanovan.sdk.SdkData;

/**
 * Writes the game's preference file, the one SdkData reads.
 */
public class SharePreferencesUtils {

	private final SharedPreferences mPreferences;

	public static SharePreferencesUtils getInstance(Context pContext) {
		return new SharePreferencesUtils(pContext);
	}

	private SharePreferencesUtils(Context pContext) {
		mPreferences = pContext.getSharedPreferences(SdkData.SHARE_GAME_PREFERENCE, 0);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
