/*
 * Builds the order-list query for the logged-in user and hands the parsed answer to
 * PaymentService.handleQueryOrderListResponse. Time defaults to "24" and QueryStatus to "1"; both
 * are sent, as pre_hours and query_status, and both are signed.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BasePayRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * Lists the user's orders of the last Time hours with the status QueryStatus ("1" paid when
 * absent).
 */
public class QueryOrderListRequest extends BasePayRequest {
    public QueryOrderListRequest(TPFSdkInfo params) {
        super(params);
    }

    @Override
    protected String getPath() {
        return "/query_order_list";
    }

    @Override
    protected String postBody() {
        String userId = TPFLogin.getInstance().getUserId();
        String hours = params.getString("Time", "24");
        String status = params.getString("QueryStatus", "1");
        TPFSdkInfo body = new TPFSdkInfo();
        body.put("user_id", userId);
        body.put("pre_hours", hours);
        body.put("query_status", status);
        // Signs app_id, user_id, pre_hours and query_status in that order, each ending in '&'.
        // With the defaults the text ends "&user_id=u&pre_hours=24&query_status=1&".
        body.put("sign", sign("app_id=" + appId + "&user_id=" + userId + "&pre_hours=" + hours + "&query_status=" + status + "&"));
        return body.toString();
    }

    @Override
    protected TPFHttpCallback callback() {
        return new TPFHttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // A transport failure keeps its own code and message and carries no orders.
                PaymentService.getInstance().handleQueryOrderListResponse(new PayResponseParser.PayResponse(code, msg, null, null));
            }

            @Override
            public void onSuccess(String body) {
                // Parsed as a list, so a successful answer always has a non-null orderList.
                PaymentService.getInstance().handleQueryOrderListResponse(PayResponseParser.parseResponse(body, true));
            }
        };
    }
}
