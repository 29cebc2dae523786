/*
 * Connects the Baidu SDK wrapper to the game. On first use it builds a BaiduGameSdk, registers
 * init, login, logout and exit listeners on it, and starts it. Listener results become messages
 * sent through DGJQ.SendMessage on the "baidu" channel, each tagged with a Command name. Login
 * passes through the base class, which stores the account and builds the payload from it. Several
 * paths cast mActivity to DGJQ, so the activity passed in must be of that class.
 */
package com.quanovan.sdk.baidu;

import android.app.Activity;

import com.quanovan.sdk.AbstractCommonSdkActivityHandler;
import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.listeners.SdkExitListener;
import com.quanovan.sdk.listeners.SdkInitListener;
import com.quanovan.sdk.listeners.UserLoginListener;
import com.quanovan.sdk.listeners.UserLogoutListener;

import org.Cocos2d.DGJQ.Command;
import org.Cocos2d.DGJQ.DGJQ;

public class BaiduCommonSdkActivityHandler extends AbstractCommonSdkActivityHandler<BaiduGameSdk, BaiduGameAccount> {

	static BaiduCommonSdkActivityHandler _instance = null;

	/**
	 * Only the first call builds the handler and starts the SDK; later calls return it and ignore
	 * pActivity.
	 */
	public static BaiduCommonSdkActivityHandler initializeSdkHandler(Activity pActivity) {
		if (_instance == null) {
			_instance = new BaiduCommonSdkActivityHandler(pActivity);
		}
		return _instance;
	}

	private BaiduGameSdk mSdk;

	protected BaiduCommonSdkActivityHandler(Activity pActivity) {
		initHandler(pActivity);
		// initHandler comes first because initSdk reads mActivity.
		initSdk();
	}

	private void initSdk() {
		mSdk = new BaiduGameSdk(mActivity);
		// Listeners are set before initSdk runs, so they are in place for any results it reports.
		mSdk.setListeners(createSdkInitListener(), createLoginListener(), createLogoutListener(), createSdkExitListener());
		mSdk.initSdk();
	}

	private UserLoginListener<BaiduGameAccount> createLoginListener() {
		return new UserLoginListener<BaiduGameAccount>() {

			@Override
			public void onLoginSuccess(String id, BaiduGameAccount userObj) {
				SdkData.sdkDLog("on login success: auth code: ", id);
				// This SDK path supplies no sign or timestamp, so it passes null to the base
				// class, which only logs them.
				loginSuccess(id, null, null, userObj);
			}

			@Override
			public void onLoginFail(int code, String message) {
				SdkData.sdkELog("--onLoginFail code: %d, message: %s", code, message);
				loginError(message);
			}

			@Override
			public void onLoginCanceled() {
				SdkData.sdkDLog("--onLoginCanceled");
				loginCancel();
			}

			@Override
			public void onSwitchSuccess(String pId, BaiduGameAccount pUserObj) {
				SdkData.sdkDLog("on switch success: auth code: ", pId);
				switchSuccess(pId, null, null, pUserObj);
			}
		};
	}

	private UserLogoutListener createLogoutListener() {
		return new UserLogoutListener() {

			@Override
			public void onLogoutSuccess() {
				callLogoutSuccess();
			}

			@Override
			public void onLogoutFail(int code, String message) {
				// A failed logout shows a toast and reports Command.Logout with "false"; the code
				// and message from the SDK are dropped.
				callLogoutFail();
			}

		};
	}

	private SdkInitListener createSdkInitListener() {
		return new SdkInitListener() {

			@Override
			public void onInitSuccess() {
				SdkData.sdkILog("SDK init success.");
				// Success and failure both reach the game as Command.Init with "true" or "false";
				// the error code and message are only logged.
				callSdkInitSuccessResult(true);
			}

			@Override
			public void onInitFailed(int errorCode, String errorMessage) {
				SdkData.sdkELog("Sdk init failed, error: %s", errorMessage);
				callSdkInitSuccessResult(false);
			}
		};
	}

	private SdkExitListener createSdkExitListener() {
		return new SdkExitListener() {
			
			@Override
			public void onSdkExitCanceled(String message) {
				callSdkExitResult(false, message);
			}
			
			@Override
			public void onSdkExitSuccess(String message) {
				callSdkExitResult(true, message);
			}
		};
	}

	@Override
	public void loginCallback() {
		mSdk.login();
	}

	@Override
	public void logoutCallback() {
		mSdk.logout();
	}

	@Override
	public void unlinkCallback() {
	}

	public void callSdkExitResult(boolean isSuccess, String message) {
		// A canceled exit sends nothing. On success the game quits before Command.Exit is sent,
		// and the message is not used.
		if (isSuccess) {
			((DGJQ) mActivity).quitGame();
			sendSDKMessage(Command.Exit, "true");
		}
	}

	public void callSdkInitSuccessResult(boolean isSuccess) {
		if (isSuccess) {
			sendSDKMessage(Command.Init, "true");
		} else {
			sendSDKMessage(Command.Init, "false");
		}
	}

	/**
	 * 调用客户端游戏登录方法
	 *
	 * @param pCallData 回调json字符串
	 */
	public void callLoginSuccess(String pCallData) {
		SdkData.sdkDLog("send login data %s:", pCallData);
		// pCallData is the account's token and id joined by "___", for example "abc___42".
		sendSDKMessage(Command.Login, pCallData);
	}

	/**
	 * 通知客户端游戏切换用户方法
	 *
	 * @param pCallData 回调json字符串
	 */
	public void callSwitchSuccess(String pCallData) {
		// Unlike the other results, switch data goes through the activity's callUISdkMessage
		// rather than sendSDKMessage.
		SdkData.sdkDLog("send switch user data : %s", pCallData);
		((DGJQ) mActivity).callUISdkMessage(Command.Switch, pCallData);
	}

	/**
	 * 客户端注销还游戏
	 */
	public void callLogoutSuccess() {
		sendSDKMessage(Command.Logout, "true");
	}

	/**
	 * 注销失败，需要通知游戏退出登录
	 */
	public void callLogoutFail() {
		androidUtil.showLongToast("Logout failed, please try it again");
		sendSDKMessage(Command.Logout, "false");
	}

	@Override
	public void callUnlinkSuccess() {
	}

	@Override
	public void showUsrAgreement() {
	}

	public void sendSDKMessage(Command command, String data) {
		// Every message carries SdkData.sdkCommand as its channel and the Command's string form as
		// its name.
		DGJQ.SendMessage(SdkData.sdkCommand, command.toString(), data);

	}

	@Override
	public BaiduGameSdk getSdk() {
		return mSdk;
	}

	@Override
	protected String getUserLoginSendJson(BaiduGameAccount userObj) {
		return userObj.getLoginSendJson();
	}
}
