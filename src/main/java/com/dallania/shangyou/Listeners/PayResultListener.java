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

/**
 * The LastPrePay fields are shared static state. CommonResultListener reads all three on prepay
 * success, and this class passes LastPrePayProductId to the fail and cancel callbacks.
 */
public class PayResultListener implements ITPFListener {
    public static String LastPrePayProductId = "";
    public static String LastPrePayProductName = "";
    public static String LastPrePayTotalPrice = "";
    private final String TAG = "PayResultListener";

    @Override
    public void sendCallback(final String key, final String result) {
        // The work is posted to the UI thread, where the toasts below are shown.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (key.equals("OnPayResult")) {
                    LogUtil.Log(TAG, "sendCallback: " + key + "," + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String OrderID = jsonObject.getString("OrderId");
                        int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                        // Null becomes "" so the fail and cancel callbacks never receive a null
                        // product id.
                        if (LastPrePayProductId == null) {
                            LastPrePayProductId = "";
                        }
                        if (errorCode == ErrorCode.PaySuccess.getValue()) {
                            ShangyouActivity.getInstance().onPaySuccess(OrderID, jsonObject.getString("ProductId"), "");
                        } else if (errorCode == ErrorCode.PayRepeat.getValue()) {
                            String PPProductid = jsonObject.getString("ProductId");
                            String PPPrevorderid = jsonObject.getString("OriginalOrderId");
                            String PPProductName = jsonObject.getString("ProductName");
                            // Amount is in hundredths, e.g. "648" gives 6.48f.
                            float PPTotalPrice = ((float) Integer.parseInt(jsonObject.getString("Amount"))) / 100.0f;
                            LogUtil.Log(TAG, "PayRepeat: " + PPPrevorderid + "," + PPProductid + "," + PPProductName + "," + PPTotalPrice);
                            // For a repeated purchase, the paying marker is cleared and the new
                            // order is dropped from pending. Success is then reported under the
                            // original order id.
                            OrderManager.payingOrder = "";
                            OrderManager.RemoveOrderFromPending(OrderID);
                            ShangyouActivity.getInstance().onPayCheckSuccess(PPPrevorderid, PPProductid, PPProductName, PPTotalPrice, "");
                            Toast.makeText(UnityPlayer.currentActivity, PPProductName + " 重复购买，订单已恢复", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == ErrorCode.PayFail.getValue()) {
                            Toast.makeText(UnityPlayer.currentActivity, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
                            ShangyouActivity.getInstance().onPayFail(OrderID, LastPrePayProductId);
                        } else if (errorCode == ErrorCode.PayCancel.getValue()) {
                            //主动取消支付
                            Toast.makeText(UnityPlayer.currentActivity, "订单支付取消", Toast.LENGTH_LONG).show();
                            ShangyouActivity.getInstance().onPayCancel(OrderID, LastPrePayProductId);
                            return;
                        } else {
                            Toast.makeText(UnityPlayer.currentActivity, "订单支付失败(" + errorCode + ")。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
                            ShangyouActivity.getInstance().onPayFail(OrderID, LastPrePayProductId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(UnityPlayer.currentActivity, "订单支付异常。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
                        // A result that fails to parse is still reported as a failure, with an
                        // empty order id.
                        ShangyouActivity.getInstance().onPayFail("", LastPrePayProductId);
                    }
                }

            }
        });
    }
}
