/*
 * SdkPayInterface implementation whose constructor and both pay overloads do nothing, so the
 * listener passed to it is never called.
 */
package com.quanovan.sdk.pay;

import android.content.Context;

public class QKGooglePay implements SdkPayInterface {
    public QKGooglePay(Context pContext)
    {

    }

    @Override
    public void pay(String orderId, String productId, String productName, String price, String description, String merpriv, QKOnPayListener onPayListener){

    }

    @Override
    public void pay(OrderInfo order , QKOnPayListener onPayListener){

    }
}
