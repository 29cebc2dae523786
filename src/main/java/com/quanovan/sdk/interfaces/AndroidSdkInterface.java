package com.quanovan.sdk.interfaces;

import android.content.pm.PackageManager;

//======================[用于各种平台信息获取]======================
public interface AndroidSdkInterface 
{
	/**
	 * Implementations may throw NameNotFoundException, so callers must handle it.
	 */
	public  int GetPlatformNum() throws PackageManager.NameNotFoundException;
	public String  GetAppVersion();//the version number of app in game
}
