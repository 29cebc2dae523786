/*
 * Keeps the given context, also publishes it as SdkData.context, and stores a test-mode flag under
 * "istestmode" in shared preferences.
 */
package com.quanovan.sdk;

import android.content.Context;

import com.quanovan.sdk.util.SharePreferencesUtils;

public class QKGameSdk {
  private Context mContext;
  public QKGameSdk(Context pContext) {
    mContext=pContext;
    SdkData.context = pContext;
  }
  
  public void setKaDevelopMode(boolean isTestMode) {
    SharePreferencesUtils.getInstance(mContext).putBoolean("istestmode", isTestMode);
  }
}
