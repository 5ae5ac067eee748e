/*
 * Builds the confirm post for one order and hands the answer, untouched, to the callback the
 * caller passed in. order_id comes from params' OrderId ("" when absent) and user_id from the
 * logged-in TPFLogin user.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BasePayRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * Confirms an order with the server: paid orders are marked delivered (0, or 3 when they already
 * were); an unpaid one answers 2.
 */
public class ConfirmOrderRequest extends BasePayRequest {
    private final TPFHttpCallback callback;

    public ConfirmOrderRequest(TPFSdkInfo params, TPFHttpCallback callback) {
        super(params);
        this.callback = callback;
    }

    @Override
    protected String getPath() {
        return "/confirm_order";
    }

    @Override
    protected String postBody() {
        String orderId = params.getString("OrderId", "");
        String userId = TPFLogin.getInstance().getUserId();
        TPFSdkInfo body = new TPFSdkInfo();
        body.put("order_id", orderId);
        body.put("user_id", userId);
        // Signs app_id, order_id and user_id in that order, each followed by '&'; for order 7 and
        // user u the text ends "&order_id=7&user_id=u&".
        body.put("sign", sign("app_id=" + appId + "&order_id=" + orderId + "&user_id=" + userId + "&"));
        return body.toString();
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }
}
