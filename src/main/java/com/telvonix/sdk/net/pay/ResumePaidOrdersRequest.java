/*
 * Posts only the logged-in user id and its signature. PaymentService.handleResumedOrders gets a
 * TPFSdkInfo on both paths: the raw answer body on success, or one built from the transport code
 * and message on failure.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BasePayRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * Asks for the user's orders that are paid and not yet delivered.
 */
public class ResumePaidOrdersRequest extends BasePayRequest {
    public ResumePaidOrdersRequest(TPFSdkInfo params) {
        super(params);
    }

    @Override
    protected String getPath() {
        return "/resume_paid_orders";
    }

    @Override
    protected String postBody() {
        String userId = TPFLogin.getInstance().getUserId();
        TPFSdkInfo body = new TPFSdkInfo();
        body.put("user_id", userId);
        // Only app_id and user_id are signed, in that order with a trailing '&', e.g. ending
        // "&user_id=u&".
        body.put("sign", sign("app_id=" + appId + "&user_id=" + userId + "&"));
        return body.toString();
    }

    @Override
    protected TPFHttpCallback callback() {
        return new TPFHttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                TPFSdkInfo response = new TPFSdkInfo();
                // Unlike the create-order failure, this keeps the transport's own code as retcode.
                response.put("retcode", code);
                response.put("msg", msg);
                PaymentService.getInstance().handleResumedOrders(response);
            }

            @Override
            public void onSuccess(String body) {
                PaymentService.getInstance().handleResumedOrders(new TPFSdkInfo(body));
            }
        };
    }
}
