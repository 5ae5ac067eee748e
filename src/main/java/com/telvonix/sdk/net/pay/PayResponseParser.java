/*
 * Reads a pay-server answer into an immutable PayResponse and maps refusal codes to the game's pay
 * errors. parseResponse sends the top-level "order" object through convertOrder, which renames the
 * server's fields to the game's. For list answers it does the same for each element of "orders".
 * Any JSON error, in the body or in a single order, turns the whole answer into code -1 with the
 * parser's message.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the pay servers' answers: {"retcode", "msg", "order" | "orders"}, orders in the server's
 * names (order_id, item_id, item_name, total_price, status), turned into the game's names.
 */
public class PayResponseParser {
    /**
     * orderData is null when the answer has no "order". orderList is null unless a list was
     * requested; then it is a JSONArray, which may be empty.
     */
    public static class PayResponse {
        public final int code;
        public final String msg;
        public final Object orderData;
        public final Object orderList;

        public PayResponse(int code, String msg, Object orderData, Object orderList) {
            this.code = code;
            this.msg = msg;
            this.orderData = orderData;
            this.orderList = orderList;
        }
    }

    public static class PayErrorInfo {
        public final int errCode;
        public final String errMsg;

        PayErrorInfo(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

    public static PayResponse parseResponse(String body, boolean isList) {
        try {
            JSONObject json = new JSONObject(body);
            // has() makes an absent order null. A present order that lacks a required field throws
            // and fails the whole parse.
            Object orderData = json.has("order") ? convertOrder(json.getJSONObject("order")) : null;
            JSONArray orderList = null;
            if (isList) {
                orderList = new JSONArray();
                JSONArray orders = json.optJSONArray("orders");
                // A missing or non-array "orders" leaves the list empty instead of failing the
                // parse.
                for (int i = 0; orders != null && i < orders.length(); i++) {
                    orderList.put(convertOrder(orders.getJSONObject(i)));
                }
            }
            // retcode is required: getInt throws when it is absent or can't be read as a number,
            // which turns even a body with valid orders into code -1.
            return new PayResponse(json.getInt("retcode"), json.optString("msg"), orderData, orderList);
        } catch (JSONException e) {
            return new PayResponse(-1, "bad answer: " + e.getMessage(), null, null);
        }
    }

    public static JSONObject convertOrder(JSONObject order) throws JSONException {
        JSONObject converted = new JSONObject();
        converted.put("OrderId", order.getString("order_id"));
        converted.put("ProductId", order.getString("item_id"));
        converted.put("ProductName", order.getString("item_name"));
        converted.put("Amount", order.getString("total_price"));
        // status is the only optional field and defaults to "0"; getString throws if any of the
        // other four is absent.
        converted.put("Status", order.optString("status", "0"));
        return converted;
    }

    /** A refused order: the server's reason as the pay error the game knows. */
    public static PayErrorInfo getErrorInfo(int serverCode) {
        // Codes 1 to 7 stand for age and real-name limits. Any other code, including the -1 used
        // for HTTP failures, becomes ORDER_FAIL with the code appended, e.g. 9 gives "create order
        // fail:9".
        switch (serverCode) {
            case 1:
                return new PayErrorInfo(TPFCode.ORDER_UNDER_8, "未满8周岁不能充值");
            case 2:
                return new PayErrorInfo(TPFCode.ORDER_UNDER_16, "8至16周岁单次充值不能超过50元");
            case 3:
                return new PayErrorInfo(TPFCode.ORDER_UNDER_18, "16至18周岁单次充值不能超过100元");
            case 4:
                return new PayErrorInfo(TPFCode.ORDER_UNDER_200, "8至16周岁每月充值不能超过200元");
            case 5:
                return new PayErrorInfo(TPFCode.ORDER_UNDER_400, "16至18周岁每月充值不能超过400元");
            case 6:
                return new PayErrorInfo(TPFCode.ORDER_NO_REAL_AUTH, "未实名认证");
            case 7:
                return new PayErrorInfo(TPFCode.ORDER_REAL_AUTH_ING, "实名认证中");
            default:
                return new PayErrorInfo(TPFCode.ORDER_FAIL, "create order fail:" + serverCode);
        }
    }
}
