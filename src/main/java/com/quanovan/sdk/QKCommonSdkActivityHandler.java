/*
 * Binds the generic handler to QKGameSdk and GameAccountInterface and keeps one shared instance.
 * Every game hook here is empty, so the base class stores login and switch results but they go no
 * further. getUserLoginSendJson delegates to the account object.
 */
package com.quanovan.sdk;

import android.app.Activity;

import com.quanovan.sdk.common.GameAccountInterface;

public class QKCommonSdkActivityHandler extends AbstractCommonSdkActivityHandler<QKGameSdk, GameAccountInterface> {

  protected static CommonSdkActivityInterface _instance = null;

  /**
   * Only the first call creates the instance and stores pSdk; later calls return that instance and
   * ignore both arguments.
   */
  public static CommonSdkActivityInterface initializeSdkHandler(Activity pActivity, QKGameSdk pSdk) {
    if (_instance == null) {
      _instance = new QKCommonSdkActivityHandler(pActivity);
      ((QKCommonSdkActivityHandler)_instance).initThirdSdk(pSdk);
    }
    return _instance;
  }
  
  public void initThirdSdk(QKGameSdk pSdk) {
    mThirdSdk = pSdk;
  }

  private QKGameSdk mThirdSdk;

  private QKCommonSdkActivityHandler(Activity pActivity) {
    initHandler(pActivity);
  }

  @Override
  public void loginCallback() {
  }

  @Override
  public void logoutCallback() {
  }

  @Override
  public void unlinkCallback() {
  }

  @Override
  public void callLoginSuccess(String pCallData) {
  }

  @Override
  public void callSwitchSuccess(String pCallData) {
  }

  @Override
  public void callLogoutSuccess() {
  }

  @Override
  public void callUnlinkSuccess() {
  }

  @Override
  public void showUsrAgreement() {
  }

  @Override
  public QKGameSdk getSdk() {
    return mThirdSdk;
  }

  @Override
  protected String getUserLoginSendJson(GameAccountInterface userObj) {
    return userObj.getLoginSendJson();
  }
}
