/*
 * Maps pay-host answers to sdk.onCommonResult calls, with one event key per operation. Each
 * handler first calls parse. parse turns any HTTP status other than 200 into code -1 with the
 * message "http <status>" and does not read the body. Otherwise it lets PayResponseParser read
 * retcode, msg and the converted orders. After a successful pre-pay, handlePrePay can also start
 * the payment through TPFSdkInnerApi.pay.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.TPFSdkInnerApi;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFSdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the pay host's answers to TPFSinglePay into the game's common results.
 */
public class PayResponseHandler {
    /**
     * These keys go with each common result so the game can tell which pay operation a result
     * answers.
     */
    private static final String PRE_PAY = "CommonEventKey_PrePay";
    private static final String QUERY_ORDER = "CommonEventKey_QueryOrder";
    private static final String QUERY_ORDER_LIST = "CommonEventKey_QueryOrderList";
    private static final String CONFIRM_ORDER = "CommonEventKey_ConfirmOrder";

    /** 47 with Extra{OrderId, Extra}; a refusal by its pay error; an HTTP failure 48. */
    public static void handlePrePay(TPFSdk sdk, String body, String autoPay, int status, String payMethod) {
        // The body is parsed a second time because PayResponse keeps only the converted "order"
        // object, while pre-pay needs the top-level order_id and extra. A body that can't be
        // parsed gives an empty object.
        PayResponseParser.PayResponse response = parse(body, status, false);
        JSONObject json = json(body);
        if (response.code != 0) {
            // Only a 200 answer maps the server code to a specific pay error. Any other status
            // uses getErrorInfo(-1), the generic case. For example, HTTP 500 reports ORDER_FAIL
            // "create order fail:-1" with SdkErrCode "-1" and SdkErrMsg "http 500".
            PayResponseParser.PayErrorInfo error = status == 200 ? PayResponseParser.getErrorInfo(response.code)
                    : PayResponseParser.getErrorInfo(-1);
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("SdkErrCode", String.valueOf(response.code));
            info.put("SdkErrMsg", response.msg);
            sdk.onCommonResult(error.errCode, error.errMsg, PRE_PAY, info);
            return;
        }
        TPFSdkInfo order = new TPFSdkInfo();
        order.put("OrderId", json.optString("order_id"));
        order.put("Extra", json.optString("extra"));
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("Extra", order.toJson());
        sdk.onCommonResult(TPFCode.ORDER_SUCCESS, "success", PRE_PAY, info);
        // Only the exact string "1" starts the payment. The order reported above, now with
        // PayMethod added, is passed as JSON text after the success result has been sent.
        if ("1".equals(autoPay)) {
            order.put("PayMethod", payMethod);
            TPFSdkInnerApi.pay(order.toString());
        }
    }

    /** 49 with the order in Extra, else 50 with Extra{OrderId}. */
    public static void handleQueryOrder(TPFSdk sdk, String body, int status, String orderId) {
        PayResponseParser.PayResponse response = parse(body, status, false);
        TPFSdkInfo info = new TPFSdkInfo();
        // A success code without an "order" object still counts as a failure, which carries the
        // order id that was asked for.
        if (response.code == 0 && response.orderData != null) {
            info.put("Extra", response.orderData);
            sdk.onCommonResult(TPFCode.ORDER_QUERY_SUCCESS, "success", QUERY_ORDER, info);
        } else {
            TPFSdkInfo order = new TPFSdkInfo();
            order.put("OrderId", orderId);
            info.put("Extra", order.toJson());
            sdk.onCommonResult(TPFCode.ORDER_QUERY_FAIL, response.msg, QUERY_ORDER, info);
        }
    }

    /** 49 with the orders in Extra, else 50. */
    public static void handleQueryOrderList(TPFSdk sdk, String body, int status) {
        PayResponseParser.PayResponse response = parse(body, status, true);
        if (response.code == 0) {
            TPFSdkInfo info = new TPFSdkInfo();
            // A list parse always creates an array, so a success without "orders" reports an empty
            // one.
            info.put("Extra", response.orderList);
            sdk.onCommonResult(TPFCode.ORDER_QUERY_SUCCESS, "success", QUERY_ORDER_LIST, info);
        } else {
            sdk.onCommonResult(TPFCode.ORDER_QUERY_FAIL, response.msg, QUERY_ORDER_LIST, null);
        }
    }

    /** 51 with the delivered order in Extra, else 52. */
    public static void handleConfirmOrder(TPFSdk sdk, String body, int status) {
        PayResponseParser.PayResponse response = parse(body, status, false);
        TPFSdkInfo info = new TPFSdkInfo();
        // Extra is set on failure too and is null when the answer had no order. Codes 0 and 3 both
        // count as success.
        info.put("Extra", response.orderData);
        sdk.onCommonResult(response.code == 0 || response.code == 3 ? TPFCode.TPFCODE_ORDER_CONFIRM_SUCCESS : TPFCode.TPFCODE_ORDER_CONFIRM_FAIL, response.msg, CONFIRM_ORDER, info);
    }

    private static PayResponseParser.PayResponse parse(String body, int status, boolean isList) {
        // Checked before the body, so the text of a non-200 response is never parsed.
        if (status != 200) {
            return new PayResponseParser.PayResponse(-1, "http " + status, null, null);
        }
        return PayResponseParser.parseResponse(body, isList);
    }

    private static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
