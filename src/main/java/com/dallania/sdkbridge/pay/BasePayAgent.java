/*
 * Common base for payment agents that routes payment SDK outcomes to server order checks and to
 * Unity messages. pay calls the subclass's isPayable and doPay, or onUnPayable when it is not
 * payable. Subclasses supply initPay, isPayable, doPay and onUnPayable. SDK success and unknown
 * status both ask the current activity, cast to IOrderAgent, to check the order. Failure and
 * cancel remove the order from OrderManager's pending set, and each callback notifies Unity
 * through UnityCaller.sendMessage under its own method name.
 */
package com.dallania.sdkbridge.pay;

import android.util.Log;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.pay.record.PayRecordManager;
import com.dallania.sdkbridge.statistic.IStatisticsAgent;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

abstract public class BasePayAgent implements IPayAgent {

    public static int GOOGLE_PLAY = 1;
    public static int ALIPAY = 2;
    public static int E_BANK = 3;
    public static int TENCENT = 4;
    public static int CHINA_MOBILE = 5;
    public static int CHINA_UNICOM = 6;
    public static int CHINA_TELECOM= 7;
    public static int PAYPAL= 8;
    @Override
    public IPayAgent getPayAgent() {
        return this;
    }

    @Override
    public void pay(String orderId, String paymentId, String itemId, String extra, String receipt, String token) {
        if(isPayable(paymentId)){
            doPay(orderId,paymentId,itemId,extra,receipt,token);
            // Recorded only for payable requests, and only after doPay returns.
            OrderManager.payingOrder = orderId;
        }else {
            onUnPayable(paymentId);
        }
    }

    @Override
    public void initPayInfo() {
        Log.i("initPayInfo","");
        UnityCaller.sendMessage("initPayInfo","");
    }

    /**
     * No-op by default, so subclasses that need a payment list override it.
     */
    @Override
    public void requestPayInfo(String paymentId, String extra) {

    }

    @Override
    public void onPayInfoSuccess(String paymentId) {
        Log.i("onPayInfoSuccess", paymentId);
        UnityCaller.sendMessage("onPayInfoSuccess",paymentId);
    }

    @Override
    public void onPayInfoFail(String paymentId) {
        Log.i("onPayInfoFail", paymentId);
        UnityCaller.sendMessage("onPayInfoFail",paymentId);
    }

    /**
     * An SDK success is not final: the server check runs first and its result comes back through
     * onPayCheckSuccess; the purchase is then recorded by item id.
     */
    @Override
    public void onPaySuccess(String orderId, String itemId, String paymentId) {
        ((IOrderAgent)UnityPlayer.currentActivity).checkOrder(orderId,paymentId);
        PayRecordManager.sdkPurchaseSuccess(itemId);
    }

    @Override
    public void onPayConfirmSuccess(String orderId, String itemId, String paymentId) {
        // The Unity payload joins order and item with a semicolon, e.g. order A1 and item gem give
        // "A1;gem".
        UnityCaller.sendMessage("onPayConfirmSuccess",orderId+";"+itemId);
    }

    @Override
    public void onPayCheckSuccess(String orderId, String itemId, String itemName, double currency, String paymentId) {
        // The payment is logged to statistics only when the current activity implements
        // IStatisticsAgent, using the configured channel id.
        if(UnityPlayer.currentActivity instanceof IStatisticsAgent){
            String channelId = SdkConfig.getInstance().channelId;
            ((IStatisticsAgent)UnityPlayer.currentActivity).getStatisticsAgent().logPay(
                    orderId,itemId,itemName,currency,channelId,paymentId
            );
        }
        Log.i("Order","item id:"+itemId+"  itemName:"+itemName);
        UnityCaller.sendMessage("onPayCheckSuccess",orderId+";"+itemId);
    }

    @Override
    public void onPayFail(String orderId, String paymentId) {
        // The pending entry is removed before Unity is told, and Unity receives only the
        // paymentId.
        OrderManager.RemoveOrderFromPending(orderId);
        Log.i("onPayFail", "onPayFail: " + orderId+","+paymentId);
        UnityCaller.sendMessage("onPayFail",paymentId);
    }

    /**
     * An unknown SDK status is resolved the same way as success, by asking the server to check the
     * order.
     */
    @Override
    public void onPayUnknown(String orderId, String paymentId) {
        ((IOrderAgent)UnityPlayer.currentActivity).checkOrder(orderId,paymentId);
    }

    @Override
    public void onPayCancel(String orderId, String paymentId) {
        // OrderManager is told of the cancel before the order leaves the pending set.
        OrderManager.onOrderCancel(orderId,paymentId);
        OrderManager.RemoveOrderFromPending(orderId);
        Log.i("onPayCancel", "onPayCancel: " + orderId+","+paymentId);
        UnityCaller.sendMessage("onPayCancel",paymentId);
    }

    @Override
    public void onPayConfirmFail(String orderId, String paymentId) {
        // Unlike the other failure callbacks, this one sends Unity the orderId rather than the
        // paymentId.
        UnityCaller.sendMessage("onPayConfirmFail",orderId);
    }
}
