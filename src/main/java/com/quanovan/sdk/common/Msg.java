/*
 * Eight integer codes for login, logout, buy, open platform, other action, quit and showing or
 * hiding a float, each a distinct multiple of 0x10 from 0x10 to 0x80.
 */
package com.quanovan.sdk.common;

public class Msg {

    public static final int MSG_BUY = 0x30;                  // 购买
    public static final int MSG_LOGIN = 0X10;                // 登录
    public static final int MSG_LOGOUT = 0x20;               // 登出
    public static final int MSG_DOSTH = 0x60;                // 其他操作
    public static final int MSG_ENTER_PLATFORM = 0x40;       // 打开平台
    public static final int MSG_SHOW = 0x70;                 // 显示浮点
    public static final int MSG_HIDE = 0x80;                 // 隐藏浮点
    public static final int MSG_QUIT = 0x50;                 //退出游戏
}
