package com.quanovan.sdk.baidu.pay;

import android.app.Activity;

import com.quanovan.sdk.pay.BasePayHandle;

import org.Cocos2d.DGJQ.DGJQ;

/**
 * Pays a Baidu order. Besides the order's own fields, a signed-in account is needed: without one
 * the player is asked to log in and the order stops.
 */
public class BaiduPayHandler extends BasePayHandle {

	public BaiduPayHandler(BaiduPayOrderInfo pOrder, Activity pActivity) {
		super(pOrder, pActivity);
	}

	@Override
	public boolean checkOrder() {
		if (((BaiduPayOrderInfo) mOrder).getAccount() == null) {
			((DGJQ) mActivity).requireLoginFromBilling();
			return false;
		}
		return super.checkOrder();
	}
}
