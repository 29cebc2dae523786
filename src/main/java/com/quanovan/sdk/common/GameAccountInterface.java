package com.quanovan.sdk.common;

//[游戏用户账号]
public interface GameAccountInterface {

	//[第三方平台的用户ID]
	String getThirdUUid();

    //[平台开发者的UserID]
    String getThirdSdkUserId();

    //[平台用户名]
	String getNickName();

    //[登录时发送的JSON]
    String getLoginSendJson();

    //[游戏内部账号]
	String getGameAccount();

    //[玩家账号登录成功后的数据]
    void setLoginSuccessData(String data);

}
