package com.quanovan.sdk.pay;

/**
 * One order as the game gives it. Once it is paid, the game is sent getDeliverData, the order id,
 * so that it can deliver that order.
 */
public class OrderInfo {

	private final String orderId;
	private final String productId;
	private final String productName;
	private final String itemId;
	private final String price;
	private final String description;
	private final String reservedField;

	public OrderInfo(String pOrderId, String pProductId, String pProductName, String pItemId, String pPrice,
			String pDescription, String pReservedField) {
		orderId = pOrderId;
		productId = pProductId;
		productName = pProductName;
		itemId = pItemId;
		price = pPrice;
		description = pDescription;
		reservedField = pReservedField;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getItemId() {
		return itemId;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public String getReservedField() {
		return reservedField;
	}

	public String getDeliverData() {
		return orderId;
	}
}
