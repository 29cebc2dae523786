package com.quanovan.sdk;

/**
 * 三方sdk接口，回调逻辑接口
 * 
 *
 * @param <T>
 *          Sdk管理实例类型,主要包含sdk的初始化以及所有的安卓层面sdk操作逻辑
 * @param <K>
 *          用户登录数据封装类，主要和帐号相关的信息
 */
public interface CommonSdkActivityInterface<T, K> {

	/**
	 * loginCallback, logoutCallback and unlinkCallback are requests that start an SDK action; the
	 * callXxx methods report results back to the game.
	 */
	void loginCallback();

	void logoutCallback();

	void unlinkCallback();

	void loginCancel();

	void loginError(String errorResult);

	/**
	 * @param Uuid
	 * @param Sign
	 * @param Timestamp
	 */
	void loginSuccess(String Uuid, String Sign, String Timestamp, K pUserObject);

	/**
	 * @param Uuid
	 * @param Sign
	 * @param Timestamp
	 */
	void switchSuccess(String Uuid, String Sign, String Timestamp, K pUserObject);

	/**
	 * 调用平台游戏登录方法
	 * 
	 * @param pCallData 回调json字符串
	 */
	void callLoginSuccess(String pCallData);

	/**
	 * 通知平台游戏用户注销
	 */
	void callLogoutSuccess();

	/**
	 * 通知平台斩断用户游戏绑定
	 */
	void callUnlinkSuccess();

	/**
	 * 通知客户端游戏切换用户方法
	 * 
	 * @param pCallData 回调json字符串
	 */
	void callSwitchSuccess(String pCallData);

	/**
	 * Returns the account stored by the last login or switch, or null before either or after
	 * clearData.
	 */
	K getCurrentUserObj();

	T getSdk();
	
	void showUsrAgreement();
	
	/**
	 * 传递配置参数
	 * @param key
	 * @param value
	 */
	void putParamConfig(String key, String value);
	
	boolean getKakaoLoginFlag();
	
}
