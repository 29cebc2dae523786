package com.quanovan.sdk.listeners;

/**
 * Reports whether the SDK exit was canceled or completed, with a message.
 */
public interface SdkExitListener {
     void onSdkExitcanceled(String msg);

     void onSdkExitSuccess(String msg);
}
