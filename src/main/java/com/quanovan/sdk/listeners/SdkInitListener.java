/*
 * Init outcome callbacks: failure with a code and error text, or plain success.
 */
package com.quanovan.sdk.listeners;

public interface SdkInitListener {
     void onInitFailed(int code, String error);

     void onInitSuccess();

}
