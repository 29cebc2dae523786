/*
 * Picks a payment SDK class from SdkData.CURRENT_PAY_CENTER, builds it by reflection with a
 * Context, and keeps it in a PayCenter that pay then forwards orders to. initPayCenter must run
 * before pay, and each call replaces the previous static instance. The chosen class needs a public
 * constructor taking one Context and must implement SdkPayInterface, or the cast in pay throws.
 * Reflection failures are only printed.
 */
package com.quanovan.sdk.pay;

import android.content.Context;

import com.quanovan.sdk.SdkData;
import com.quanovan.sdk.SdkPlatform;
import com.quanovan.sdk.util.AndroidTool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PayCenter<T> {

    /**
     * Replaced by each initPayCenter call; callers use the returned reference.
     */
    private static PayCenter paycenter = null;
    /**
     * SDK object built by initPayCenter; stays null when reflection failed before anything was
     * assigned.
     */
    private T mSdkPay = null;

    /**
     * 伪造单例模式
     */
    private PayCenter() {

    }

    /**
     * 初始化
     *
     * @param pContext
     *            上下文
     * @return 支付中心
     */
    public static PayCenter initPayCenter(Context pContext) {
        paycenter = new PayCenter();
        try {
            // Default class for any pay center not listed below.
            String sdkClass = "com.quanovan.sdk.pay.QKGooglePay";

            // PAY_TENCENT, PAY_ONSTORE and PAY_CULTURE all map to the same Tencent SDK class.
            if (SdkPlatform.PAY_TENCENT == SdkData.CURRENT_PAY_CENTER)
            {
                sdkClass = "com.quanovan.sdk.tencent.pay.TencentPaySdk";
            }
            else if (SdkPlatform.PAY_ONSTORE == SdkData.CURRENT_PAY_CENTER)
            {
                sdkClass = "com.quanovan.sdk.tencent.pay.TencentPaySdk";
            }
            else if (SdkPlatform.PAY_CULTURE == SdkData.CURRENT_PAY_CENTER) {
                sdkClass = "com.quanovan.sdk.tencent.pay.TencentPaySdk";
            }
            else if (SdkPlatform.PAY_UC == SdkData.CURRENT_PAY_CENTER)
            {
                sdkClass = "com.quanovan.sdk.wdj.pay.UcPaySDK";
            }
            else if (SdkPlatform.PAY_QH == SdkData.CURRENT_PAY_CENTER)
            {
                sdkClass = "com.quanovan.sdk.qihoo.pay.QHPaySDK";
            }
            else if (SdkPlatform.Pay_KP == SdkData.CURRENT_PAY_CENTER)
            {
                sdkClass = "com.quanovan.sdk.coolpad.pay.KPPaySDK";
            }
            else if (SdkPlatform.Pay_BD == SdkData.CURRENT_PAY_CENTER)
            {
                sdkClass = "com.quanovan.sdk.baidu.pay.BaiduPaySDK";
            }
            else {
                // In this branch sdkClass stays QKGooglePay, so the reflective build below
                // replaces this instance; if that build fails, this directly built instance
                // remains.
                paycenter.mSdkPay = new QKGooglePay(pContext);
            }

            // Class.forName plus getConstructor(Context.class) needs a public constructor taking
            // exactly a Context; any failure drops into the catch blocks.
            Class<?> cls = Class.forName(sdkClass);
            Constructor<?> con = cls.getConstructor(Context.class);
            paycenter.mSdkPay = con.newInstance(pContext);

        } catch (ClassNotFoundException e) {
            // Errors are only printed, so the returned PayCenter may hold no SDK, and pay then
            // reports failure code -1.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return paycenter;
    }

    /**
     * 发送支付请求
     *
     * @param order
     * @param onPayListener
     */
    public void pay(OrderInfo order, QKOnPayListener onPayListener) {
        // Logs the order fields, then delegates to the SDK. CURRENT_PAY_CENTER must be non-null
        // for toString().
        AndroidTool.dLog("pay", "%s pay, parameters: " + "  orderid: %s, pid: %s, name: %s, price: %s, merpriv: %s",
                SdkData.CURRENT_PAY_CENTER.toString(),
                order.getOrderId(),
                order.getProductId(),
                order.getProductName(),
                order.getPrice(),
                order.getReservedField());
        // initPayCenter leaves no SDK when the chosen class cannot be built.
        if (mSdkPay == null) {
            onPayListener.OnPayFailed(-1, "no pay sdk");
            return;
        }
        ((SdkPayInterface) mSdkPay).pay(order, onPayListener);
    }
}
