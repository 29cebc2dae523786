/*
 * get returns null until init has run, and each init replaces the instance. saveAndRefreshLanguage
 * first commits the language code to the game preferences under KEY_LANGUAGE and then sets it as
 * the locale on the resources of the context given to init.
 */
package com.quanovan.sdk.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.quanovan.sdk.SdkData;

import java.util.Locale;

/**
 * Stores the game's language in the game preferences and applies it to the resources of the
 * context given to init.
 */
public class LanguageSettingUtil {

	public static final String KEY_LANGUAGE = "language";
	private static LanguageSettingUtil instance = null;
	private final Context mContext;

	public static void init(Context pContext) {
		instance = new LanguageSettingUtil(pContext);
	}

	public static LanguageSettingUtil get() {
		return instance;
	}

	private LanguageSettingUtil(Context pContext) {
		mContext = pContext;
	}

	public void saveAndRefreshLanguage(String language) {
		// commit writes synchronously, so the value is stored before the resources change.
		mContext.getSharedPreferences(SdkData.SHARE_GAME_PREFERENCE, Context.MODE_PRIVATE).edit()
				.putString(KEY_LANGUAGE, language).commit();
		Resources resources = mContext.getResources();
		Configuration config = resources.getConfiguration();
		// The argument is used only as a language, so "zh" gives Chinese with no country part.
		config.locale = new Locale(language);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
