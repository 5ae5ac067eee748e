package com.dallania.sdkbridge.order;

/**
 * An order as the order server describes it.
 */
public class OrderInfo {
    public String orderId;
    public String productName;
    public String productId;
}
