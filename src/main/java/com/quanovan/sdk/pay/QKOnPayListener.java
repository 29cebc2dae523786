package com.quanovan.sdk.pay;

/**
 * Result callbacks from a pay SDK. BasePayHandle forwards each one to its matching pay method.
 */
public interface QKOnPayListener {

    /**
     * 支付成功
     */
    public void OnPaySuccess();

    /**
     * 支付取消
     */
    public void OnPayCancel();

    /**
     * 支付失败
     *
     * @param code
     *            错误码
     * @param msg
     *            错误描述
     */
    public void OnPayFailed(int code, String msg);
}
