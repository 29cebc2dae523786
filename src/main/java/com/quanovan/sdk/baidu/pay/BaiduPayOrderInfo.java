/*
 * Extends OrderInfo with a server id and user id fixed at construction, and with an account, a
 * diamond count and a notify URL that can be set after construction.
 */
package com.quanovan.sdk.baidu.pay;

import com.quanovan.sdk.baidu.BaiduGameAccount;
import com.quanovan.sdk.pay.OrderInfo;

/**
 * A Baidu order: the order itself, the server and user it is for, and the paying account.
 */
public class BaiduPayOrderInfo extends OrderInfo {

	private final String serverId;
	private final String userId;
	/**
	 * Stays null until setAccount is called; BaiduPayHandler.checkOrder refuses an order whose
	 * account is null.
	 */
	private BaiduGameAccount account;
	private int diamonds;
	private String notifyUrl;

	public BaiduPayOrderInfo(String pOrderId, String pProductId, String pProductName, String pItemId, String pPrice,
			String pDescription, String pServerId, String pUserId, String pReservedField) {
		super(pOrderId, pProductId, pProductName, pItemId, pPrice, pDescription, pReservedField);
		serverId = pServerId;
		userId = pUserId;
	}

	public BaiduGameAccount getAccount() {
		return account;
	}

	public void setAccount(BaiduGameAccount pAccount) {
		account = pAccount;
	}

	public void setDiamonds(int pDiamonds) {
		diamonds = pDiamonds;
	}

	public void setNotifyUrl(String pNotifyUrl) {
		notifyUrl = pNotifyUrl;
	}
}
