package com.quanovan.sdk.pay;

/**
 * Contract every pay SDK class must meet, since PayCenter casts its SDK object to this type.
 */
public interface SdkPayInterface {

    /**
     * 支付接口
     *
     * @param orderId 订单号
     * @param productId 商品ID
     * @param productName 商品名称
     * @param price 物品价格
     * @param description 描述
     * @param merpriv 保留字段
     * @param onPayListener 回调接口
     */
    public void pay(String orderId, String productId, String productName, String price, String description, String merpriv, QKOnPayListener onPayListener);
    /**
     * PayCenter calls only this OrderInfo overload.
     */
    public void pay(OrderInfo order, QKOnPayListener onPayListener);
}
