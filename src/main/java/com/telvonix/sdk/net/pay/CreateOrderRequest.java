/*
 * Builds the create-order post from the payment params and the logged-in user id, then passes
 * either outcome to PaymentService.handleCreateOrderResponse with the pay method. Absent params
 * become empty strings, except BuyNum, which defaults to "1".
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BasePayRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * Creates the server's order for a payment; the answer (retcode, order_id, extra) goes to
 * PaymentService with the order's pay method (PayMethod, "0" when absent).
 */
public class CreateOrderRequest extends BasePayRequest {
    public CreateOrderRequest(TPFSdkInfo params) {
        super(params);
    }

    @Override
    protected String getPath() {
        return "/create_order";
    }

    @Override
    protected String postBody() {
        String userId = TPFLogin.getInstance().getUserId();
        TPFSdkInfo body = new TPFSdkInfo();
        body.put("user_id", userId);
        body.put("item_id", params.getString("ProductId", ""));
        body.put("item_name", params.getString("ProductName", ""));
        body.put("total_price", params.getString("Amount", ""));
        body.put("item_count", params.getString("BuyNum", "1"));
        body.put("cp_param", params.getString("CpExtra", ""));
        body.put("role_id", params.getString("RoleId", ""));
        // Only app_id, user_id, item_id and total_price are signed, in that order with a trailing
        // '&'. item_name, item_count, cp_param and role_id are sent unsigned. For user u, product
        // p and amount 6 the text ends "&user_id=u&item_id=p&total_price=6&".
        body.put("sign", sign("app_id=" + appId + "&user_id=" + userId + "&item_id=" + params.getString("ProductId", "")
                + "&total_price=" + params.getString("Amount", "") + "&"));
        return body.toString();
    }

    @Override
    protected TPFHttpCallback callback() {
        // Read once when the callback is built and captured, so both outcomes report the same pay
        // method.
        final String payType = params.getString("PayMethod", "0");
        return new TPFHttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Reshapes a transport failure into an answer with retcode -1 and the message, so
                // PaymentService reads one format on both paths; the transport's own code is
                // dropped.
                TPFSdkInfo response = new TPFSdkInfo();
                response.put("retcode", -1);
                response.put("msg", msg);
                PaymentService.getInstance().handleCreateOrderResponse(response, payType);
            }

            @Override
            public void onSuccess(String body) {
                PaymentService.getInstance().handleCreateOrderResponse(new TPFSdkInfo(body), payType);
            }
        };
    }
}
