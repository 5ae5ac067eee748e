/*
 * Handles the "OnPayResult" callback on the UI thread of the current Unity activity, so the toasts
 * it shows are created there. It parses OrderId and ErrorCode and routes success, repeat purchase,
 * failure and cancellation to the ShangyouActivity singleton, with a toast for every outcome
 * except success. The static LastPrePay fields hold the product of the latest prepay.
 * CommonResultListener reads them on prepay success, and this class passes the id on failure or
 * cancellation.
 */
package com.dallania.shangyou.Listeners;

import android.widget.Toast;

import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultListener implements ITPFListener {
    /**
     * Nothing in this class assigns these fields; they start as empty strings.
     */
    public static String LastPrePayProductId = "";
    public static String LastPrePayProductName = "";
    public static String LastPrePayTotalPrice = "";
    private final String TAG = "PayResultListener";

    @Override
    public void sendCallback(final String key, final String result) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (key.equals("OnPayResult")) {
                    LogUtil.Log(TAG, "sendCallback: " + key + "," + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String orderId = jsonObject.getString("OrderId");
                        int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                        // Resetting null to empty means onPayFail and onPayCancel never receive a
                        // null product id.
                        if (LastPrePayProductId == null) {
                            LastPrePayProductId = "";
                        }
                        if (errorCode == ErrorCode.PaySuccess.getValue()) {
                            ShangyouActivity.getInstance().onPaySuccess(orderId, jsonObject.getString("ProductId"), "");
                        } else if (errorCode == ErrorCode.PayRepeat.getValue()) {
                            String productId = jsonObject.getString("ProductId");
                            String originalOrderId = jsonObject.getString("OriginalOrderId");
                            String productName = jsonObject.getString("ProductName");
                            // Amount is read as a whole number and divided by 100, so "1200"
                            // becomes 12.0.
                            float totalPrice = Integer.parseInt(jsonObject.getString("Amount")) / 100.0f;
                            LogUtil.Log(TAG, "PayRepeat: " + originalOrderId + "," + productId + "," + productName + "," + totalPrice);
                            // A repeat purchase clears the paying order and drops the new order id
                            // from pending. It then reports check success under OriginalOrderId
                            // with the product name and price, and the toast tells the player the
                            // order was restored.
                            OrderManager.payingOrder = "";
                            OrderManager.RemoveOrderFromPending(orderId);
                            ShangyouActivity.getInstance().onPayCheckSuccess(originalOrderId, productId, productName, totalPrice, "");
                            Toast.makeText(UnityPlayer.currentActivity, productName + " 重复购买，订单已恢复", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == ErrorCode.PayFail.getValue()) {
                            // The failure toasts warn the player not to pay again if an order goes
                            // missing and to contact support.
                            Toast.makeText(UnityPlayer.currentActivity, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
                            ShangyouActivity.getInstance().onPayFail(orderId, LastPrePayProductId);
                        } else if (errorCode == ErrorCode.PayCancel.getValue()) {
                            //主动取消支付
                            Toast.makeText(UnityPlayer.currentActivity, "订单支付取消", Toast.LENGTH_LONG).show();
                            ShangyouActivity.getInstance().onPayCancel(orderId, LastPrePayProductId);
                            return;
                        } else {
                            Toast.makeText(UnityPlayer.currentActivity, "订单支付失败(" + errorCode + ")。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
                            ShangyouActivity.getInstance().onPayFail(orderId, LastPrePayProductId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any parse error is treated as a failure with an empty order id and shows
                        // the same warning.
                        Toast.makeText(UnityPlayer.currentActivity, "订单支付异常。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
                        ShangyouActivity.getInstance().onPayFail("", LastPrePayProductId);
                    }
                }

            }
        });
    }
}
