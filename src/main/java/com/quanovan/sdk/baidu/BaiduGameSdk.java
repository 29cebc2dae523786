/*
 * Wraps the static BDGameSDK calls for one activity and routes each asynchronous answer, sorted by
 * its result code, to one of the four listeners. The callbacks call the listener fields directly,
 * so setListeners must run before initSdk, login, logout or exitGame answer. RESULT_CANCEL is told
 * apart only for login; elsewhere any code other than RESULT_OK counts as failure or cancel. The
 * lifecycle methods pass only the callback's name to onActivityEvent, and submitRoleData turns an
 * account's role fields into a string map for the SDK.
 */
package com.quanovan.sdk.baidu;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.listeners.SdkExitListener;
import com.quanovan.sdk.listeners.SdkInitListener;
import com.quanovan.sdk.listeners.UserLoginListener;
import com.quanovan.sdk.listeners.UserLogoutListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the Baidu game SDK for the game activity and turns each of its answers into a call on
 * one of the four listeners, with the signed-in account as a BaiduGameAccount.
 */
public class BaiduGameSdk {

	/**
	 * Used for init, exit and the float view; the lifecycle methods use the activity passed to
	 * them instead.
	 */
	private final Activity mActivity;
	private SdkInitListener mInitListener;
	private UserLoginListener<BaiduGameAccount> mLoginListener;
	private UserLogoutListener mLogoutListener;
	private SdkExitListener mExitListener;

	public BaiduGameSdk(Activity pActivity) {
		mActivity = pActivity;
	}

	/**
	 * All four listeners are replaced together, and the callbacks read the fields when an answer
	 * arrives, so the latest set given gets it.
	 */
	public void setListeners(SdkInitListener pInitListener, UserLoginListener<BaiduGameAccount> pLoginListener,
			UserLogoutListener pLogoutListener, SdkExitListener pExitListener) {
		mInitListener = pInitListener;
		mLoginListener = pLoginListener;
		mLogoutListener = pLogoutListener;
		mExitListener = pExitListener;
	}

	public void initSdk() {
		// Registered before init so that an account switch made in the SDK's own UI reaches
		// onSwitchSuccess; answers other than RESULT_OK are dropped.
		BDGameSDK.setSwitchAccountListener(new BDGameSDK.ResultListener() {
			@Override
			public void onResult(int code, String message) {
				if (code == BDGameSDK.RESULT_OK) {
					// The uid and token are read after the switch has completed, so they belong to
					// the new account.
					mLoginListener.onSwitchSuccess(BDGameSDK.getLoginUid(), currentAccount());
				}
			}
		});
		BDGameSDK.init(mActivity, new BDGameSDK.ResultListener() {
			@Override
			public void onResult(int code, String message) {
				if (code == BDGameSDK.RESULT_OK) {
					mInitListener.onInitSuccess();
				} else {
					mInitListener.onInitFailed(code, message);
				}
			}
		});
	}

	public void login() {
		BDGameSDK.login(new BDGameSDK.ResultListener() {
			@Override
			public void onResult(int code, String message) {
				// RESULT_OK gives the uid and an account built from uid and token, RESULT_CANCEL
				// gives onLoginCanceled, and any other code is passed on with its message as a
				// failure.
				if (code == BDGameSDK.RESULT_OK) {
					mLoginListener.onLoginSuccess(BDGameSDK.getLoginUid(), currentAccount());
				} else if (code == BDGameSDK.RESULT_CANCEL) {
					mLoginListener.onLoginCanceled();
				} else {
					mLoginListener.onLoginFail(code, message);
				}
			}
		});
	}

	public void logout() {
		BDGameSDK.logout(new BDGameSDK.ResultListener() {
			@Override
			public void onResult(int code, String message) {
				if (code == BDGameSDK.RESULT_OK) {
					mLogoutListener.onLogoutSuccess();
				} else {
					mLogoutListener.onLogoutFail(code, message);
				}
			}
		});
	}

	public void exitGame() {
		BDGameSDK.exit(mActivity, new BDGameSDK.ResultListener() {
			@Override
			public void onResult(int code, String message) {
				// Every non-OK answer, not only RESULT_CANCEL, is treated as a cancelled exit; the
				// SDK's message goes to either call.
				if (code == BDGameSDK.RESULT_OK) {
					mExitListener.onSdkExitSuccess(message);
				} else {
					mExitListener.onSdkExitCanceled(message);
				}
			}
		});
	}

	public void showFloatView() {
		BDGameSDK.showFloatView(mActivity);
	}

	public void closeFloatView() {
		BDGameSDK.closeFloatView(mActivity);
	}

	/**
	 * The account must not be null; the level is stored as its decimal string, so level 12 becomes
	 * "12", and the map is logged before it is submitted.
	 */
	public void submitRoleData(String event, BaiduGameAccount account) {
		Map<String, String> role = new HashMap<String, String>();
		role.put("zoneId", account.getZoneId());
		role.put("zoneName", account.getZoneName());
		role.put("roleId", account.getRoleId());
		role.put("roleName", account.getRoleName());
		role.put("roleLevel", String.valueOf(account.getRoleLevel()));
		SdkData.sdkDLog("submit role data %s: %s", event, role);
		BDGameSDK.submitRoleData(event, role);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The request code, result code and intent are not passed on; only the event name reaches
		// the SDK.
		BDGameSDK.onActivityEvent(activity, "onActivityResult");
	}

	public void onNewIntent(Activity activity, Intent intent) {
		BDGameSDK.onActivityEvent(activity, "onNewIntent");
	}

	public void onStart(Activity activity) {
		BDGameSDK.onActivityEvent(activity, "onStart");
	}

	public void onRestart(Activity activity) {
		BDGameSDK.onActivityEvent(activity, "onRestart");
	}

	public void onResume(Activity activity) {
		BDGameSDK.onActivityEvent(activity, "onResume");
	}

	public void onPause(Activity activity) {
		BDGameSDK.onActivityEvent(activity, "onPause");
	}

	public void onStop(Activity activity) {
		BDGameSDK.onActivityEvent(activity, "onStop");
	}

	public void onDestroy(Activity activity) {
		BDGameSDK.onActivityEvent(activity, "onDestroy");
	}

	private BaiduGameAccount currentAccount() {
		// Builds a new account from the uid and token current at the time of the call.
		return new BaiduGameAccount(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken());
	}
}
