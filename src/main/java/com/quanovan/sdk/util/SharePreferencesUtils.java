/*
 * Each getInstance call makes a new wrapper; putBoolean hands the key and value, together with the
 * context kept from construction, to SdkData.setKakaoPreferencedData.
 */
package com.quanovan.sdk.util;

import android.content.Context;

import com.quanovan.sdk.SdkData;

/**
 * Writes the game's preference file, the one SdkData reads.
 */
public class SharePreferencesUtils {

	private final Context mContext;

	public static SharePreferencesUtils getInstance(Context pContext) {
		return new SharePreferencesUtils(pContext);
	}

	private SharePreferencesUtils(Context pContext) {
		mContext = pContext;
	}

	public void putBoolean(String key, boolean value) {
		SdkData.setKakaoPreferencedData(mContext, key, value);
	}
}
