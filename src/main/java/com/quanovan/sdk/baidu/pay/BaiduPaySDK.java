/*
 * Implements SdkPayInterface by passing the order id, product name, price and merpriv to
 * BDGameSDK.pay; the product id and description are accepted but not sent. The SDK's answer maps
 * RESULT_OK to success, RESULT_CANCEL to cancel, and any other code, with its message, to failure.
 */
package com.quanovan.sdk.baidu.pay;

import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.quanovan.sdk.pay.OrderInfo;
import com.quanovan.sdk.pay.QKOnPayListener;
import com.quanovan.sdk.pay.SdkPayInterface;

/**
 * Hands orders to the Baidu game SDK's pay and turns its answer into the pay listener's calls.
 * PayCenter builds it by name.
 */
public class BaiduPaySDK implements SdkPayInterface {

	/**
	 * The context is not kept.
	 */
	public BaiduPaySDK(Context pContext) {
	}

	@Override
	public void pay(String orderId, String productId, String productName, String price, String description,
			String merpriv, final QKOnPayListener onPayListener) {
		BDGameSDK.pay(orderId, productName, price, merpriv, new BDGameSDK.ResultListener() {
			@Override
			public void onResult(int code, String message) {
				if (code == BDGameSDK.RESULT_OK) {
					onPayListener.OnPaySuccess();
				} else if (code == BDGameSDK.RESULT_CANCEL) {
					onPayListener.OnPayCancel();
				} else {
					onPayListener.OnPayFailed(code, message);
				}
			}
		});
	}

	/**
	 * The order's reservedField is what is sent as merpriv.
	 */
	@Override
	public void pay(OrderInfo order, QKOnPayListener onPayListener) {
		pay(order.getOrderId(), order.getProductId(), order.getProductName(), order.getPrice(),
				order.getDescription(), order.getReservedField(), onPayListener);
	}
}
