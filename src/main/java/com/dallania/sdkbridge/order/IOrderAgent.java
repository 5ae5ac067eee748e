/*
 * Contract for an agent that requests, checks, confirms and restores purchases. Most steps come as
 * a pair, an entry method and a do-prefixed method taking the same or wider arguments. The check
 * and restore workers also take a ProgressDialog, and doCheckOrder carries a check count alongside
 * a maximum count, while restoreOrder and doRestoreOrder take the activity explicitly.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.app.ProgressDialog;

public interface IOrderAgent {
    IOrderAgent getOrderAgent();

    void initOrder(String extra);

    void requestOrder(String productId, String productName, String price, String payChannel, String extra);

    void doRequestOrder(String productId, String productName, String price, String payChannel, String extra);

    void onRequestOrderInfo(OrderRequestInfo orderRequestInfo);

    void checkOrder(String orderId, String payType);

    void doCheckOrder(ProgressDialog dialog, String orderId, int maxCount, int checkCount);

    void confirmOrder(String orderId, String payType);

    void doComfirmOrder(String orderId, String payType);

    void clearPendingOrders(String extra);

    void restoreAllOrders(String extra);

    void restoreOrder(Activity activity, String orderId, String tag);

    void doRestoreOrder(Activity activity, ProgressDialog dialog, String orderId, boolean restoreAll);

    void onRestoreOrder(String orderId, String productId, String productName, double price, String extra);

    void restoreAllUnConsunmeProduct(String extra);
}
