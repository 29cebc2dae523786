package com.quanovan.sdk.baidu;

/**
 * The calls the game's native code makes, by name, on the Baidu build's game activity.
 */
public interface BaiduJniInterface {

	void RestartGame();

	void Login();

	void Login(int type);

	void Logout();

	void LogoutDone();

	void ExitGame();

	void LoginSuccess(String jsonData);

	void SubmitGameData(String name, String jsonData);

	void Pay(String payinfo);

	void Pay(String pOrderId, String pServerId, String pItemId, String productName, String pRmb, String pOpurl,
			String pUserId);
}
