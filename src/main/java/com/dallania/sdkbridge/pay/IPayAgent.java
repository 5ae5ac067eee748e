package com.dallania.sdkbridge.pay;

/**
 * Bridge between Unity and a payment SDK. pay is gated by isPayable, with doPay and onUnPayable as
 * the two outcomes; the remaining methods are result callbacks.
 */
public interface IPayAgent {
    /**
     * BasePayAgent returns itself.
     */
    IPayAgent getPayAgent();
    /**
     *  初始化 SDK
     * @param config 配置信息
     */
    void initPay(String config);

    /**
     * 请求支付列表
     */
    void requestPayInfo(String orderId, String extra);

    /**
     * 告诉底层 可以请求支付列表了
     */
    void initPayInfo();

    /**
     * 支付
     * @param orderId 订单id
     * @param paymentId 支付方式 SDK所用ID
     * @param itemId 商品Id
     * @param extra  透传参数
     * @param receipt 透传参数
     * @param token 透传参数
     */
    void pay(String orderId, String paymentId, String itemId, String extra, String receipt, String token);

    /**
     * 请求支付列表成功回调(C#)
     */
    void onPayInfoSuccess(String paymentId);

    /**
     * 请求支付列表失败回调(C#)
     */
    void onPayInfoFail(String paymentId);

    /**
     * 判断是否可支付
     */
    boolean isPayable(String paymentId);

    /**
     * 调用支付SDK支付
     */
    void doPay(String orderId, String paymentId, String itemId, String extra, String receipt, String token);

    /**
     * 当不可支付时
     */
    void onUnPayable(String paymentId);

    /**
     *  支付SDK中支付成功回调
     */
    void onPaySuccess(String orderId, String itemId, String paymentId);

    /**
     * 平台支付回调成功
     */
    void onPayCheckSuccess(String orderId, String check, String itemName, double price, String paymentId);

    /**
     * 平台支付回调成功后的 确认订单回调
     */
    void onPayConfirmSuccess(String orderId, String check, String paymentId);

    /**
     * 支付SDK支付失败回调
     */
    void onPayFail(String orderId, String paymentId);

    /**
     * 支付SDK支付状态未知
     */
    void onPayUnknown(String orderId, String paymentId);

    /**
     * 支付SDK 取消
     */
    void onPayCancel(String orderId, String paymentId);

    /**
     * 平台支付确认失败
     */
    void onPayConfirmFail(String orderId, String paymentId);
}
