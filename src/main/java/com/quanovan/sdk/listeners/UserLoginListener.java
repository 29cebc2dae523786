/*
 * Login callbacks, generic over the object passed on login or switch success.
 */
package com.quanovan.sdk.listeners;

public interface UserLoginListener<T> {

     void onLoginFail(int code,String error);

     void onLoginSuccess(String msg,T t);

     void onSwitchSuccess(String msg,T t);

     void onLoginCanceled();


}
