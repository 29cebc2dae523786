/*
 * Holds the logged-in account shared by platform handlers and turns SDK login and switch results
 * into calls back to the game. A subclass calls initHandler first, then feeds loginSuccess or
 * switchSuccess with an account object. These store the id and object, log them, and pass the
 * string built by getUserLoginSendJson to callLoginSuccess or callSwitchSuccess. Cancel and error
 * results only show a toast and log. getCurrentUserObj returns the stored object until the next
 * login, switch or clearData.
 */
package com.quanovan.sdk;

import android.app.Activity;

import com.quanovan.sdk.util.AndroidTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方sdk父类，包括回调逻辑,<u>由平台自己实现</u>
 * 
 *
 * @param <T>
 *          Sdk管理实例类型,主要包含sdk的初始化以及所有的安卓层面sdk操作逻辑
 * @param <K>
 *          用户登录数据封装类，主要和帐号相关的信息
 */
public abstract class AbstractCommonSdkActivityHandler<T, K> implements CommonSdkActivityInterface<T, K> {
	protected Activity mActivity;
	protected String mUserAccount = null;
	protected K mUserObj = null;
	
	protected AndroidTool androidUtil;
	
	private Map<String, String> paramConfig = new HashMap<String, String>();

	/**
	 * Must run before any callback that shows a toast, since loginCancel and loginError use
	 * androidUtil.
	 */
	protected void initHandler(Activity pActivity) {
		mActivity = pActivity;
		androidUtil = AndroidTool.getInstance(pActivity);
	}

	/**
	 * Resets the stored account so getCurrentUserObj returns null until the next login or switch.
	 */
	protected void clearData() {
		mUserAccount = null;
		mUserObj = null;
	}
	
	/**
	 * 调用客户端游戏登录方法
	 * 
	 * @param pCallData 回调json字符串
	 */
	public abstract void callLoginSuccess(String pCallData);

	/**
	 * 客户端注销还游戏
	 */
	public abstract void callLogoutSuccess();

	@Override
	public K getCurrentUserObj() {
		return mUserObj;
	}

	/**
	 * 通知客户端游戏切换用户方法
	 * 
	 * @param pCallData 回调json字符串
	 */
	public abstract void callSwitchSuccess(String pCallData);

	@Override
	public void loginCancel() {
		androidUtil.showLongToast("You cancelled the login process.");
		delog("Somehow login canceled!");

	}

	@Override
	public void loginError(String errorResult) {
		androidUtil.showLongToast(errorResult);
		if (errorResult != null) {
			erlog("login failed : %s", errorResult);
		} else {
			erlog("login failed");
		}
	}

	/**
	 * 登录成功的回调处理
	 * 
	 * @param Uuid
	 * @param Sign
	 *          用户登录标示，可以用于服务器端对sdk的认证
	 * @param Timestamp
	 *          当有用户sign时才需要这个
	 * @param pUserObject
	 * 
	 */
	@Override
	public void loginSuccess(String Uuid, String Sign, String Timestamp, K pUserObject) {
		mUserAccount = Uuid;
		mUserObj = pUserObject;
		delog("login complete");
		delog("uid = " + Uuid);
		delog("Sign = " + Sign);
		delog("Timestamp =  " + Timestamp);

		// pUserObject must be non-null here, because both shown subclasses call getLoginSendJson
		// on it.
		callLoginSuccess(getUserLoginSendJson(mUserObj));
	}

	/**
	 * 切换用户成功的回调处理
	 * 
	 * @param Uuid
	 *          用户ID
	 * @param Sign
	 * @param Timestamp
	 */
	public void switchSuccess(String Uuid, String Sign, String Timestamp, K pUserObject) {
		mUserAccount = Uuid;
		mUserObj = pUserObject;
		delog("switch complete");
		delog("uid = " + Uuid);
		delog("Sign = " + Sign);
		delog("Timestamp =  " + Timestamp);
		// Same path as loginSuccess, but the result goes to callSwitchSuccess.
		callSwitchSuccess(getUserLoginSendJson(mUserObj));
	}
	
	@Override
	public void putParamConfig(String key, String value) {
		paramConfig.put(key, value);
	}
	
	@Override
	public boolean getKakaoLoginFlag(){
		return false;
	}

	protected abstract String getUserLoginSendJson(K pUserObj);
	
	// ____________debug_______________
	protected void delog(String message, Object...args) {
		SdkData.sdkDLog(message, args);
	}
	
	protected void erlog(String message, Object...args) {
		SdkData.sdkELog(message, args);
	}

}
