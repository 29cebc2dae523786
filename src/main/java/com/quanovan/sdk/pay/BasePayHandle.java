/*
 * Handles one payment order for a given Activity: checkOrder validates the order's required
 * fields, and goPay hands the order to a PayCenter along with a listener from createPayListener.
 * That listener forwards the SDK's cancel, success and failure callbacks to payCancel, paySuccess
 * and payFailed. Those methods show toasts and, on success, pass the order's deliver data to the
 * game through the DGJQ activity. Call checkOrder before goPay, since goPay parses the price.
 */
package com.quanovan.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.SdkPlatform;
import com.quanovan.sdk.util.AndroidTool;

import org.Cocos2d.DGJQ.Command;
import org.Cocos2d.DGJQ.DGJQ;

public class BasePayHandle implements PayInterface {

    /**
     * 订单信息
     */
    protected OrderInfo mOrder = null;
    /**
     * 上下文
     */
    protected Activity mActivity = null;
    /**
     * 构造函数
     *
     * @param pOrder
     *            订单信息
     * @param pActivity
     *            上下文
     */
    public BasePayHandle(OrderInfo pOrder, Activity pActivity) {
        mOrder = pOrder;
        mActivity = pActivity;
    }

    @Override
    public boolean checkOrder() {
        // 一般检测的是游戏的商品代码和游戏的内购代码是否存在
        // 如果是其他有特殊要求, 请在这里面加入逻辑判断
        return !AndroidTool.isAnyEmpty(mOrder.getOrderId(), mOrder.getProductId(), mOrder.getItemId(), mOrder.getPrice());
    }

    @Override
    public boolean goPay(PayCenter payCenter) {

        // Float.parseFloat throws on a null or non-numeric price, so the order should already have
        // passed checkOrder.
        float money = Float.parseFloat(mOrder.getPrice());

        payCenter.pay(mOrder, createPayListener());

        // True only means the request was handed over; the outcome arrives later through the
        // listener.
        return true;
    }

    /**
     * 创建异步回调接口
     *
     * @return 回调接口
     */
    public QKOnPayListener createPayListener() {
        // Each callback forwards to the matching overridable method, so subclasses change the
        // behaviour there rather than in the listener.
        return new QKOnPayListener() {

            @Override
            public void OnPayCancel() {
                payCancel();
            }
            @Override
            public void OnPaySuccess() {
                paySuccess();
            }
            @Override
            public void OnPayFailed(int code, String msg) {
                payFailed(code, msg);
            }
        };
    }
    /**
     * 取消支付回调接口
     */
    public void payCancel() {
        AndroidTool.dLog("pay", "payCancel.");
        Toast.makeText(mActivity, "OnPayCancel", Toast.LENGTH_SHORT).show();
    }
    /**
     * 支付失败回调接口
     *
     * @param code
     *            错误代码
     * @param msg
     *            错误消息
     */
    public void payFailed(int code, String msg) {
        AndroidTool.dLog("pay", "payFailed. code: %d, msg: %s ", code, msg);
        // An empty message shows no game toast; mActivity must be a DGJQ or the cast throws
        // ClassCastException.
        if (!TextUtils.isEmpty(msg)) {
            ((DGJQ) mActivity).sendUIToast(0, msg);
        }
    }
    /**
     * 支付成功回调接口
     */
    public void paySuccess() {
        Toast.makeText(mActivity, "OnPaySuccess", Toast.LENGTH_LONG).show();
        SdkData.sdkDLog("listener: pay  success.");
        SdkData.sdkDLog("listener: ready to send data to game %s", mOrder.getDeliverData());
        // On-store payment goes through the UI message path, and every other pay center uses
        // sendSDKMessage; both casts need mActivity to be a DGJQ.
        if (  SdkData.CURRENT_PAY_CENTER == SdkPlatform.PAY_ONSTORE) {
            ((DGJQ) mActivity).callUISdkMessage(Command.Pay, mOrder.getDeliverData());
        }
        else {
            SdkData.sdkDLog("----listener: go send sdk pay message");
            ((DGJQ)mActivity).sendSDKMessage(Command.Pay, mOrder.getDeliverData());
        }
    }
}
