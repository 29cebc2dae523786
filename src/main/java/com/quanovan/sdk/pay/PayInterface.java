package com.quanovan.sdk.pay;

/**
 * One payment runs checkOrder, then goPay, then one of the three result callbacks.
 */
public interface PayInterface {

    /**
     * 验证参数
     *
     * @return 参数输入是否正确
     */
    boolean checkOrder();

    /**
     * 支付操作
     *
     * @param payCenter
     *            支付中心
     * @return 参数是否正确
     */
    boolean goPay(PayCenter payCenter);

    /**
     * 支付取消
     */
    void payCancel();

    /**
     * 支付失败
     *
     * @param code
     *            错误码
     * @param msg
     *            错误信息
     */
    void payFailed(int code, String msg);

    /**
     * 支付成功
     */
    void paySuccess();
}
