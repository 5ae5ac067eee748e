/*
 * Handles the "OnCommonResult" callback by switching on the CommonEventKey string and routing each
 * event to the ShangyouActivity singleton: prepay results, visitor time-out and anti-addiction
 * notices, restoration of non-consumable and paid orders, and order queries. Restored orders are
 * also recorded through HistoryOrderManager, and paid ones are dropped from OrderManager's pending
 * list. Prepay success reuses the product fields held in PayResultListener's static LastPrePay
 * values. Cases that return early skip the final log line; the rest build logMsg and log it once
 * after the switch.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.sdkbridge.util.UnityCaller;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonResultListener implements ITPFListener {
    private final String TAG = "CommonResultListener";

    @Override
    public void sendCallback(String key, String result) {
        if (key.equals("OnCommonResult")) {
            LogUtil.Log(TAG, "sendCallback: " + key + "," + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                String logMsg = "";
                switch (jsonObject.getString("CommonEventKey")) {
                    case "CommonEventKey_ConfirmOrder":
                        // ConfirmOrder only logs; delivery success and any other code differ only
                        // in the message text.
                        if (errorCode == ErrorCode.DeliverGoodSuccess.getValue()) {
                            logMsg = "sendCallback: CommonEventKey_ConfirmOrder DeliverGoodSuccess";
                            break;
                        } else {
                            logMsg = "sendCallback: CommonEventKey_ConfirmOrder " + errorCode;
                            break;
                        }
                    case "CommonEventKey_PrePay":
                        // Only on success are the LastPrePay product id, name and price passed on;
                        // any other code reports empty strings for all three and is then logged.
                        if (errorCode == ErrorCode.PrePaySuccess.getValue()) {
                            ShangyouActivity.getInstance().SYprepayResult(errorCode, result, PayResultListener.LastPrePayProductId, PayResultListener.LastPrePayProductName, PayResultListener.LastPrePayTotalPrice);
                            return;
                        }
                        ShangyouActivity.getInstance().SYprepayResult(errorCode, result, "", "", "");
                        logMsg = "sendCallback: CommonEventKey_PrePay " + errorCode;
                        break;
                    case "CommonEventKey_Visitor_TimeOver":
                        SolveVisitorTimeOver(result);
                        logMsg = "sendCallback: CommonEventKey_Visitor_TimeOver " + result;
                        break;
                    case "CommonEventKey_Anti_Addiction":
                        // Only the ChildrenAddition code acts, reading playerDuration from the
                        // Extra object; every code leaves this case without logging.
                        if (errorCode == ErrorCode.ChildrenAddition.getValue()) {
                            SolveAdditionInfo(jsonObject.getJSONObject("Extra").getInt("playerDuration"));
                            return;
                        }
                        return;
                    case "CommonEventKey_Resume_NonConsumableOrders": {
                        // Here Extra is an array of orders and the error code is not checked. Each
                        // order goes to RestoreOrderResult with "1" and true and is saved to
                        // history, so an empty array restores nothing but is still logged.
                        JSONArray jsonArray = jsonObject.getJSONArray("Extra");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject orderJson = jsonArray.getJSONObject(i);
                            String jsonOrderId = orderJson.getString("OrderId");
                            String jsonProductId = orderJson.getString("ProductId");
                            String jsonProductName = orderJson.getString("ProductName");
                            String jsonPaidAmount = orderJson.getString("Amount");

                            ShangyouActivity.getInstance().RestoreOrderResult(jsonOrderId, jsonProductName, jsonProductId, jsonPaidAmount, "1", true);
                            HistoryOrderManager.getInstance().saveOrder(jsonOrderId, jsonProductName, true);
                        }
                        logMsg = "sendCallback: CommonEventKey_Resume_NonConsumableOrders " + result;
                        break;
                    }
                    case "CommonEventKey_ResumePaidOrders":
                        // Orders are processed only on QueryRestoreOrderSuccess and only when the
                        // current Unity activity is an IOrderAgent; otherwise the case just logs
                        // the raw result.
                        if (errorCode == ErrorCode.QueryRestoreOrderSuccess.getValue()) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Extra");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject orderJson = jsonArray.getJSONObject(i);
                                String jsonOrderId = orderJson.getString("OrderId");
                                String jsonProductId = orderJson.getString("ProductId");
                                String jsonProductName = orderJson.getString("ProductName");
                                String jsonPaidAmount = orderJson.getString("Amount");


                                if (UnityPlayer.currentActivity instanceof IOrderAgent) {
                                    ShangyouActivity instance = (ShangyouActivity) UnityPlayer.currentActivity;
                                    // Only products registered with type 1 are restored; they go
                                    // to RestoreOrderResult with false, unlike the true used for
                                    // non-consumable orders above.
                                    if (instance.productId2ProductType.containsKey(jsonProductId) && instance.productId2ProductType.get(jsonProductId) == 1) {
                                        ShangyouActivity.getInstance().RestoreOrderResult(jsonOrderId, jsonProductName, jsonProductId, jsonPaidAmount, "1", false);

                                        // 订单没有商品名时，按商品 ID 查找
                                        if (jsonProductName.equals("")) {
                                            jsonProductName = ShangyouActivity.getInstance().GetProductNameById(jsonProductId);
                                        }

                                        LogUtil.Log(TAG, "sendCallback: CommonEventKey_ResumePaidOrders ProductName:" + jsonProductName + " ProductId:" + jsonProductId);

                                        // The history entry needs both a non-empty order id and a
                                        // product name, the name possibly found by id just above;
                                        // the pending removal below runs either way.
                                        if (jsonOrderId != null && !jsonOrderId.equals("") && jsonProductName != null && !jsonProductName.equals("")) {
                                            HistoryOrderManager.getInstance().saveOrder(jsonOrderId, jsonProductName, true);
                                        }
                                        OrderManager.RemoveOrderFromPending(jsonOrderId);
                                    } else {
                                        // Unrestored products only leave a diagnostic: with 12
                                        // registered products, "p1" of type 2 logs "12,p1,2", and
                                        // an unregistered "p1" logs "12,not contains p1".
                                        String containsItemStr = "";
                                        if (instance.productId2ProductType.containsKey(jsonProductId)) {
                                            containsItemStr = instance.productId2ProductType.size() + "," + jsonProductId + "," + instance.productId2ProductType.get(jsonProductId);
                                        } else {
                                            containsItemStr = instance.productId2ProductType.size() + "," + "not contains " + jsonProductId;
                                        }

                                        LogUtil.Log(TAG, containsItemStr);
                                    }
                                }

                            }
                        }
                        logMsg = "sendCallback: CommonEventKey_ResumePaidOrders " + result;
                        break;
                    case "CommonEventKey_SwitchLogin":
                        logMsg = "sendCallback: CommonEventKey_SwitchLogin " + result;
                        break;
                    case "CommonEventKey_QueryOrder":
                        // Query results go straight to SYCheckOrderResult with the code and raw
                        // result and are not logged here.
                        ShangyouActivity.getInstance().SYCheckOrderResult(errorCode, result);
                        return;
                    case "CommonEventKey_QueryOrderList":
                        ShangyouActivity.getInstance().SolveQueryOrderList(errorCode, result);
                        // On channel "13", Unity is also sent "restoreAllUnConsunmeProduct" after
                        // the order list is handled.
                        if(ShangyouActivity.getInstance().SY_ChannelId.equals("13")){
                            UnityCaller.sendMessage("restoreAllUnConsunmeProduct", "");
                        }
                        return;
                    default:
                        logMsg = "sendCallback:  UnKnown type" + jsonObject.getString("CommonEventKey");
                        break;
                }
                LogUtil.Log(TAG, logMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * resultInfo is ignored; onAddition always receives the fixed string "4_".
     */
    private void SolveVisitorTimeOver(String resultInfo) {
        ShangyouActivity.getInstance().onAddition("4_");
    }

    /**
     * Prefixes the duration with "5_", so a playerDuration of 90 reaches onAddition as "5_90".
     */
    private void SolveAdditionInfo(int playerDuration) {
        ShangyouActivity.getInstance().onAddition("5_" + Integer.toString(playerDuration));
    }
}
