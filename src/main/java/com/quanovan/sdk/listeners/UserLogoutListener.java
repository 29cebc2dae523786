/*
 * Logout callbacks: plain success, or failure with a code and a message.
 */
package com.quanovan.sdk.listeners;

public interface UserLogoutListener {
    void onLogoutSuccess();
    void onLogoutFail(int code,String msg);
}
