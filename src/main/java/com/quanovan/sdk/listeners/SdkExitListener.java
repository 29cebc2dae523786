/*
 * Callbacks reporting whether an exit was canceled or succeeded, each with a message.
 */
package com.quanovan.sdk.listeners;

public interface SdkExitListener {
     void onSdkExitCanceled(String msg);

     void onSdkExitSuccess(String msg);
}
