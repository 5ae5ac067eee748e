/*
 * Drives one payment at a time from order creation to a confirmed result, reporting each outcome
 * to the game through TPFSdk and to TPFEventAgent. createOrder stores the order as pendingOrder
 * and posts a CreateOrderRequest. handleCreateOrderResponse then adds the server's OrderId and
 * hands the order to WeChat, Alipay or TPFPay. After the app resumes, a 10-second timer is armed,
 * and either queryOrderAfterPay or that timer ends the wait through finishOrderQuery, which clears
 * pendingOrder and starts confirming the result with the server. Confirmation is retried every 5
 * seconds through PayResultHandler on the main thread until a final code arrives or the retry
 * budget runs out, while order-list, confirm and resume-paid-order requests are one-shot calls
 * answered through onCommonResult.
 */
package com.telvonix.sdk.net.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.bean.PayResult;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFFusionPlatform;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPlatform;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;

public final class PaymentService{
    private static volatile PaymentService instance;
    /**
     * SystemClock.uptimeMillis() at the moment the last created order was dispatched to a payment
     * platform. A value of 0 means no such time, and startPayTimer then skips its minimum-wait
     * check.
     */
    private final AtomicLong lastPayTime = new AtomicLong(0L);
    private final PayResultHandler payHandler;
    /**
     * Non-null from createOrder until the order's result is settled; while it is set, createOrder
     * refuses new orders. It gains "OrderId" only after the server creates the order, and
     * startPayTimer and finishOrderQuery act only once that key is present.
     */
    private volatile TPFSdkInfo pendingOrder;

    private PaymentService() {
        // Each activity resume re-checks the pending order and may arm the result timeout.
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onResume() {
                PaymentService.this.startPayTimer();
            }
        });
        this.payHandler = new PayResultHandler(Looper.getMainLooper());
    }

    /**
     * Locks on this like the other pending-order methods; the lock is reentrant, so callers
     * already inside synchronized(this) can call it.
     */
    private void clearPendingOrder() {
        synchronized (this) {
            this.pendingOrder = null;
            this.lastPayTime.set(0);
        }
    }

    /**
     * The order info is serialised into the "Extra" key of a fresh TPFSdkInfo for the game
     * callback. The same code and message go to the pay-result track event, flagged as success
     * only for TPFCODE_PAY_SUCCESS.
     */
    private void reportPayResult(int errCode, String errMsg, TPFSdkInfo sdkInfo) {
        TPFSdkInfo result = new TPFSdkInfo();
        result.put("Extra", sdkInfo.toJson());
        TPFSdk.getInstance().onPaymentResult(errCode, errMsg, result);
        boolean isSuccess = errCode == TPFCode.TPFCODE_PAY_SUCCESS;
        TPFEventAgent.payTrack(
                TPFDefine.PAY_RESULT,
                sdkInfo,
                String.valueOf(errCode),
                errMsg,
                null,
                isSuccess
        );
    }

    /**
     * Acts at most once per order. Because it clears pendingOrder before confirming, a second
     * trigger (the timeout after a callback, or the reverse) finds no OrderId and does nothing.
     */
    private void finishOrderQuery(int errCode, String errMsg, String orderId) {
        synchronized (this) {
            if (this.pendingOrder != null && this.pendingOrder.contains("OrderId")) {
                TPFSdkInfo orderInfo = this.pendingOrder;
                clearPendingOrder();
                boolean isOrderPaid = errCode == TPFCode.TPFCODE_PAY_SUCCESS;
                TPFEventAgent.payTrack(
                        TPFDefine.CHANNEL_PAY_RESULT,
                        orderInfo,
                        orderId,
                        errMsg,
                        null,
                        isOrderPaid
                );
                // A reported success gets 10 retries, which allows up to 11 confirm requests
                // spaced 5 s apart, about 50 s of waiting. Any other code gets 2 retries, so up to
                // 3 requests.
                int retryCount = isOrderPaid ? 10 : 2;
                PayResult payResult = new PayResult(
                        errCode,
                        errMsg,
                        orderInfo,
                        retryCount
                );
                submitPayResult(payResult);
            }
        }
    }

    private void startPayTimer() {
        synchronized (this) {
            TPFLog.d("TPF_PayService", "startTimerForPay");
            if (this.pendingOrder != null && this.pendingOrder.contains("OrderId")) {
                TPFLog.d("TPF_PayService", "startTimer order is valid");
                // Example: an order dispatched at uptime 100000 ms and a resume at 101500 gives a
                // difference of 1500 < 3000, so no timer is set; a resume at 104000 (difference
                // 4000) arms it.
                long currentTime = SystemClock.uptimeMillis();
                long lastPayTimestamp = this.lastPayTime.get();
                if (lastPayTimestamp != 0L) {
                    long timeDiff = currentTime - lastPayTimestamp;
                    if (timeDiff < 3000) {
                        TPFLog.d("TPF_PayService", "invalid payDuration");
                        return;
                    }
                }
                // Removing first keeps a single timeout queued, so each later resume restarts the
                // 10-second wait instead of adding another.
                this.payHandler.removeMessages(2);
                this.payHandler.sendEmptyMessageDelayed(2, 10000);
            }
        }
    }

    /**
     * The callback holds the same PayResult object, so its remaining retry count carries over
     * between attempts.
     */
    private void submitPayResult(PayResult payResult) {
        new ConfirmOrderRequest(
                payResult.info,
                this.new PayResultCallback(payResult)).post();
    }

    /**
     * The timestamp is taken before dispatch, so startPayTimer's 3-second check measures from this
     * moment.
     */
    private void dispatchCreatedOrder(TPFSdkInfo paymentData, String payType) {
        this.lastPayTime.set(SystemClock.uptimeMillis());

        // WeChat and Alipay orders go to the fusion platform under their platform ids; any other
        // pay type goes to TPFPay with the same Extra and OrderId data.
        switch (payType) {
            case TPFDefine.PAY_WECHAT: {
                TPFFusionPlatform.getInstance().onCreateOrderSuccess(TPFPlatform.PLATFORM_ID_WECHAT, paymentData);
                return;
            }
            case TPFDefine.PAY_ALIPAY: {
                TPFFusionPlatform.getInstance().onCreateOrderSuccess(TPFPlatform.PLATFORM_ID_ALI, paymentData);
                return;
            }
            default: {
                TPFPay.getInstance().pay(paymentData);
                break;
            }
        }
    }

    public static PaymentService getInstance() {
        if (instance == null) {
            synchronized (PaymentService.class) {
                if (instance == null) {
                    instance = new PaymentService();
                }
            }
        }
        return instance;
    }

    /**
     * The retry count goes down by one per call. With retry 2, the result is resent after 5 s
     * twice (2→1, then 1→0), and the third call reports it. At zero, a success code becomes
     * TPFCODE_PAY_FAIL with "not pay"; other codes are reported unchanged.
     */
    void retryPayResult(PayResult payResult) {
        int retryCount = payResult.retry;
        if (retryCount != 0) {
            Message msg = Message.obtain();
            payResult.retry = retryCount - 1;
            msg.obj = payResult;
            msg.what = 1;
            this.payHandler.sendMessageDelayed(msg, 5000);
        } else {
            int finalErrCode = payResult.errCode;
            String finalErrMsg = payResult.errMsg;
            TPFSdkInfo finalSdkInfo = payResult.info;
            if (finalErrCode == TPFCode.TPFCODE_PAY_SUCCESS) {
                finalErrCode = TPFCode.TPFCODE_PAY_FAIL;
                finalErrMsg = "not pay";
            }
            reportPayResult(finalErrCode, finalErrMsg, finalSdkInfo);
        }
    }

    /**
     * Server code 0 or 3 is reported as success. Code 2 uses up one retry. Any other code is
     * reported as a failure with the server's message.
     */
    void handlePayResponse(PayResult payResult, PayResponseParser.PayResponse response) {
        switch (response.code) {
            default: {
                reportPayResult(TPFCode.TPFCODE_PAY_FAIL, response.msg, payResult.info);
                return;
            }
            case 2: {
                retryPayResult(payResult);
                return;
            }
            case 0: {
                break;
            }
            case 3: {
                break;
            }
        }
        reportPayResult(TPFCode.TPFCODE_PAY_SUCCESS, "success", payResult.info);
    }

    /**
     * Converts each returned order with PayResponseParser.convertOrder and returns the list under
     * "Extra"; a non-zero retcode sends a failure with the server's message and no data.
     */
    void handleResumedOrders(TPFSdkInfo resumeData) {
        int errorCode = resumeData.getInt("retcode");
        String message = resumeData.getString("msg");
        if (errorCode == 0) {
            TPFSdkInfo response = new TPFSdkInfo();
            JSONArray rawOrders = resumeData.getJsonArray("orders");
            JSONArray processedOrders = new JSONArray();
            try {
                int orderCount = rawOrders.length();
                for (int i = 0; i < orderCount; i++) {
                    processedOrders.put(PayResponseParser.convertOrder(
                            rawOrders.getJSONObject(i)
                    ));
                }
            } catch (JSONException e) {
                TPFLog.e("TPF_PayService", "parse order error", e);
                TPFSdk.getInstance().onCommonResult(
                        TPFCode.RESUME_PAID_ORDER_FAIL,
                        "parse order error",
                        "CommonEventKey_ResumePaidOrders",
                        null
                );
            }

            response.put("Extra", processedOrders);
            TPFSdk.getInstance().onCommonResult(
                    TPFCode.RESUME_PAID_ORDER_SUCCESS,
                    message,
                    "CommonEventKey_ResumePaidOrders",
                    response
            );
        } else {
            TPFSdk.getInstance().onCommonResult(
                    TPFCode.RESUME_PAID_ORDER_FAIL,
                    message,
                    "CommonEventKey_ResumePaidOrders",
                    null
            );
        }
    }

    /**
     * Codes 0 and 3 succeed and pass the server's order data in "Extra"; any other code fails and
     * echoes the request parameters in "Extra" instead.
     */
    void handleConfirmOrderResponse(TPFSdkInfo requestInfo, PayResponseParser.PayResponse response) {
        TPFSdkInfo params = new TPFSdkInfo();
        switch (response.code) {
            default: {
                params.put("Extra", requestInfo.toJson());
                TPFSdk.getInstance().onCommonResult(
                        TPFCode.TPFCODE_ORDER_CONFIRM_FAIL,
                        response.msg,
                        "CommonEventKey_ConfirmOrder",
                        params
                );
                break;
            }
            case 0:
            case 3: {
                params.put("Extra", response.orderData);
                TPFSdk.getInstance().onCommonResult(
                        TPFCode.TPFCODE_ORDER_CONFIRM_SUCCESS,
                        "success",
                        "CommonEventKey_ConfirmOrder",
                        params
                );
            }
        }

    }

    /**
     * Runs under the same lock as createOrder, so pendingOrder cannot change while OrderId is
     * added, and a missing retcode counts as -1, which is a failure. On success, pendingOrder
     * stays set until finishOrderQuery. On failure it is cleared first, so createOrder will accept
     * the next order, and the error is mapped to a game-facing code and message by
     * PayResponseParser.getErrorInfo.
     */
    void handleCreateOrderResponse(TPFSdkInfo response, String payType) {
        synchronized (this) {
            int errorCode = response.getInt("retcode", -1);
            if (errorCode == 0) {
                String orderId = response.getString("order_id");
                this.pendingOrder.put("OrderId", orderId);
                String platformOrderData = response.getString("extra");
                TPFEventAgent.payTrack(TPFDefine.ORDER_RESULT, this.pendingOrder, null, null, payType, true);
                TPFSdkInfo paymentInfo = new TPFSdkInfo();
                paymentInfo.put("Extra", platformOrderData);
                paymentInfo.put("OrderId", orderId);
                dispatchCreatedOrder(paymentInfo, payType);
            } else {
                TPFSdkInfo orderInfo = this.pendingOrder;
                clearPendingOrder();
                PayResponseParser.PayErrorInfo errorInfo = PayResponseParser.getErrorInfo(errorCode);
                reportPayResult(errorInfo.errCode, errorInfo.errMsg, orderInfo);
                TPFEventAgent.payTrack(TPFDefine.ORDER_RESULT, orderInfo, Integer.toString(errorCode), "fail", payType, false);
            }
        }
    }

    void handleQueryOrderListResponse(PayResponseParser.PayResponse response) {
        if (response.code == 0) {
            TPFSdkInfo result = new TPFSdkInfo();
            result.put("Extra", response.orderList);
            TPFSdk.getInstance().onCommonResult(
                    TPFCode.ORDER_QUERY_SUCCESS,
                    "success",
                    "CommonEventKey_QueryOrderList",
                    result
            );
            return;
        }
        TPFSdk.getInstance().onCommonResult(
                TPFCode.ORDER_QUERY_FAIL,
                response.msg,
                "CommonEventKey_QueryOrderList",
                null
        );
    }

    /**
     * Only one order may be in flight: a call while pendingOrder is set is answered at once with
     * PAY_NOT_FINISH and nothing is posted. Any leftover timeout message is removed before the new
     * order starts.
     */
    public void createOrder(TPFSdkInfo orderInfo) {
        synchronized (this) {
            if (this.pendingOrder == null) {
                this.payHandler.removeMessages(2);
                this.pendingOrder = orderInfo;
                new CreateOrderRequest(orderInfo).post();
            } else {
                reportPayResult(TPFCode.PAY_NOT_FINISH, "正在查询支付结果", orderInfo);
            }
        }
    }

    /**
     * Confirms an order on the game's request. Unlike submitPayResult there is no retry, and the
     * result goes to handleConfirmOrderResponse.
     */
    public void doConfirmOrder(TPFSdkInfo params) {
        new ConfirmOrderRequest(params, this.new ConfirmOrderCallback(params)).post();
    }

    public void doQueryOrderList(TPFSdkInfo params) {
        new QueryOrderListRequest(params).post();
    }

    public boolean hasPendingOrder() {
        return this.pendingOrder != null;
    }

    /**
     * Called with the platform's own result; cancelling the timeout first keeps it from also
     * calling finishOrderQuery for this order.
     */
    public void queryOrderAfterPay(int errCode, String errMsg, String orderId) {
        TPFLog.d("TPF_PayService", "queryOrderAfterPay:" + errCode + "," + errMsg + "," + orderId);
        this.payHandler.removeMessages(2);
        finishOrderQuery(errCode, errMsg, orderId);
    }

    /**
     * Answers with a failure and sends no request when the player is not logged in.
     */
    public void resumePaidOrders(String dataJson) {
        TPFSdkInfo params = new TPFSdkInfo(dataJson);
        if (!TPFLogin.getInstance().isLogin()) {
            TPFLog.w("TPF_PayService", "not login, resume paid orders fail");
            TPFSdk.getInstance().onCommonResult(
                    TPFCode.RESUME_PAID_ORDER_FAIL,
                    "not login",
                    "CommonEventKey_ResumePaidOrders",
                    null
            );
        } else {
            new ResumePaidOrdersRequest(params).post();
        }
    }

    /**
     * A transport failure becomes a PayResponse carrying the failure's code and message with no
     * data, and is then handled like a server reply.
     */
    private final class ConfirmOrderCallback implements TPFHttpCallback {
        private final TPFSdkInfo info;


        private ConfirmOrderCallback(TPFSdkInfo info) {
            this.info = info;
        }

        @Override
        public void onFailure(int code, String msg) {
            handleConfirmOrderResponse(this.info, new PayResponseParser.PayResponse(code, msg, null, null));
        }

        @Override
        public void onSuccess(final String string) {
            handleConfirmOrderResponse(this.info, PayResponseParser.parseResponse(string, false));
        }
    }

    private final class PayResultCallback implements TPFHttpCallback {
        private final PayResult result;

        private PayResultCallback(PayResult result) {
            this.result = result;
        }

        /**
         * A transport failure uses up one retry instead of being reported at once.
         */
        @Override
        public void onFailure(int code, String msg) {
            retryPayResult(this.result);
        }

        @Override
        public void onSuccess(final String string) {
            handlePayResponse(result, PayResponseParser.parseResponse(string, false));
        }
    }

    /**
     * Runs on the main looper, so confirmation retries and the timeout are handled one at a time
     * on the UI thread.
     */
    private class PayResultHandler extends Handler {
        PayResultHandler(Looper looper) {
            super(looper);
        }

        // what 1: retry confirming a pay result; anything else: the pay result wait timed out
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                PaymentService.getInstance().submitPayResult((PayResult) message.obj);
                return;
            }
            TPFLog.d("TPF_PayService", "pay result timeout");
            // The timeout passes PAY_TIMEOUT as the error code and its decimal string in place of
            // the order id for the track event.
            PaymentService.this.finishOrderQuery(TPFCode.PAY_TIMEOUT, "timeout", Integer.toString(TPFCode.PAY_TIMEOUT));
        }
    }
}
