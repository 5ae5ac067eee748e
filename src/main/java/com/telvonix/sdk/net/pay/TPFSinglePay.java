/*
 * Builds signed GET requests to a payment server for four tasks: creating an order, querying one
 * order, querying an order list and confirming an order. OkHttp runs each request asynchronously.
 * Each request method first checks its TPFSdkInfo input for required keys and reports a parameter
 * error through the SDK's common result callback if one is missing. Otherwise it adds query
 * parameters under payHost, appends a sign from md5Sign over a fixed subset of values, and
 * enqueues the call. Network failures are reported straight away, while any response body and its
 * HTTP status go to PayResponseHandler.
 */
package com.telvonix.sdk.net.pay;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class TPFSinglePay {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile TPFSinglePay instance;

    private final TPFSdk sdk;

    private final OkHttpClient httpClient;

    private final String ptKey;

    private final String payHost;

    /**
     * All four fields are read once here, so a later change to the "tpf_pt_key" config value or to
     * the host constant has no effect on an instance that already exists.
     */
    private TPFSinglePay() {
        sdk = TPFSdk.getInstance();
        httpClient = OkHttpUtil.getOkHttpClient();
        payHost = TPFUrl.Host.TPF_PAY;
        TPFLog.d("TPF_SinglePay", "payHost:" + payHost);
        this.ptKey = sdk.getTpfSdkConfigParam("tpf_pt_key");
    }

    /**
     * The first null check avoids locking once the instance exists, and the second, inside the
     * lock, stops two racing threads from each creating one.
     */
    public static TPFSinglePay getInstance() {
        if (instance == null) {
            synchronized (TPFSinglePay.class) {
                if (instance == null) {
                    instance = new TPFSinglePay();
                }
            }
        }
        return instance;
    }

    // sign = MD5(params + MD5(key))
    private String md5Sign(String str) {
        // The key is hashed first and that hash is appended to the caller's string before the
        // outer hash, so the raw key never appears in the request.
        return EncryptUtils.encryptMD5ToString(str + EncryptUtils.encryptMD5ToString(ptKey));
    }

    /**
     * Returns true both when parameters are missing and when the request is enqueued; the real
     * outcome arrives later through sdk.onCommonResult under "CommonEventKey_PrePay".
     */
    public boolean prePay(String str) {
        final TPFSdkInfo tpfInfo = new TPFSdkInfo(str);
        // AutoPay and PayMethod are captured here because the response callback runs later on
        // another thread and forwards them to PayResponseHandler.
        final String auto_pay = tpfInfo.getString("AutoPay");
        final String pay_method = tpfInfo.getString("PayMethod");
        final Request.Builder builder = new Request.Builder();
        // buildPreBuy sets the URL on builder, so the builder is only usable when ret is true.
        boolean ret = buildPreBuy(tpfInfo, builder, pay_method);
        if (!ret) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_PrePay", info);
            return true;
        }
        // builder already carries the signed URL from buildPreBuy; only the GET method is added
        // here.
        final Request req = builder.get().build();
        Call call = httpClient.newCall(req);
        // OkHttp calls these callbacks on its own worker thread, so every result reported to sdk
        // from here is delivered off the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                TPFSdkInfo info = new TPFSdkInfo();
                info.put("SdkErrMsg", "netError");
                info.put("SdkErrCode", "-1");
                sdk.onCommonResult(TPFCode.ORDER_FAIL, "prepay fail", "CommonEventKey_PrePay", info);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A response with no body leaves respStr empty, and the handler still gets the
                // HTTP code to decide the result.
                String respStr = "";
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        respStr = body.string();
                    } catch (IOException e) {
                        // A body read error is routed into the same failure path, so the listener
                        // gets a network error event rather than nothing.
                        onFailure(call, e);
                        return;
                    }
                }
                TPFLog.d("TPF_SinglePay", "prePay_resp:" + respStr);
                PayResponseHandler.handlePrePay(sdk, respStr, auto_pay, response.code(), pay_method);

            }
        });
        return true;
    }

    /**
     * Only OrderId is required. The sign covers just that value, for example OrderId "A1" signs
     * "order_id=A1&" with its trailing ampersand.
     */
    public void queryOrder(TPFSdkInfo tpfInfo) {
        if (!tpfInfo.contains("OrderId")) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_QueryOrder", info);
            return;
        }
        final String orderId = tpfInfo.getString("OrderId");
        final Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.get(payHost + "/query_order").newBuilder();
        urlBuilder.addQueryParameter("order_id", orderId);
        final String origSignCode = "order_id=" + orderId + "&";
        String signCode = md5Sign(origSignCode);
        urlBuilder.addQueryParameter("sign", signCode);
        Request req = builder.url(urlBuilder.build()).get().build();
        Call call = httpClient.newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The failure result carries {"Extra":{"OrderId":...}} so the listener can tell
                // which order's query failed. If building it throws, a partly filled object is
                // still sent.
                JSONObject extra = new JSONObject();
                JSONObject extra_data = new JSONObject();
                try {
                    extra.put("OrderId", orderId);
                    extra_data.put("Extra", extra);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                sdk.onCommonResultEx(TPFCode.ORDER_QUERY_FAIL, "net err", "CommonEventKey_QueryOrder", extra_data);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String respStr = "";
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        respStr = body.string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                }
                TPFLog.d("TPF_SinglePay", "query_order resp:" + respStr);
                // orderId is passed along so the handler can tie the response to the order that
                // was asked for.
                PayResponseHandler.handleQueryOrder(sdk, respStr, response.code(), orderId);
            }
        });
    }

    /**
     * Time and UserId are required. Time is sent as pre_hours, and UserId as account.
     */
    public void queryOrderList(TPFSdkInfo tpfInfo) {
        if (!tpfInfo.contains("Time") || !tpfInfo.contains("UserId")) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_QueryOrderList", info);
            return;
        }

        final String userId = tpfInfo.getString("UserId");
        final String pre_hours = tpfInfo.getString("Time");
        String tmp = tpfInfo.getString("QueryStatus");
        // A missing or empty QueryStatus defaults to "1".
        final String query_status = TextUtils.isEmpty(tmp) ? "1" : tmp;
        final Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.get(payHost + "/query_order_list").newBuilder();
        urlBuilder.addQueryParameter("account", userId);
        urlBuilder.addQueryParameter("app_id", sdk.getAppIDEx());
        urlBuilder.addQueryParameter("pre_hours", pre_hours);
        urlBuilder.addQueryParameter("query_status", query_status);
        // The sign string lists fields in a different order from the query parameters. For app id
        // "100", user "u1", Time "24" and no QueryStatus it is
        // "app_id=100&account=u1&pre_hours=24&query_status=1&".
        final String origSignCode = "app_id=" + sdk.getAppIDEx() + "&account=" + userId + "&pre_hours=" + pre_hours + "&query_status=" + query_status + "&";
        String signCode = md5Sign(origSignCode);
        urlBuilder.addQueryParameter("sign", signCode);
        Request req = builder.url(urlBuilder.build()).get().build();
        Call call = httpClient.newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Unlike queryOrder, this failure result carries no extra data (null).
                sdk.onCommonResult(TPFCode.ORDER_QUERY_FAIL, "queryOrder fail", "CommonEventKey_QueryOrderList", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String respStr = "";
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        respStr = body.string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                }
                TPFLog.d("TPF_SinglePay", "query_order_list:" + respStr);
                PayResponseHandler.handleQueryOrderList(sdk, respStr, response.code());
            }
        });
    }

    /**
     * This has the same shape as queryOrder, with the same required key and sign string, but
     * targets /confirm_order and reports its own failure code with null data.
     */
    public void confirmOrder(TPFSdkInfo tpfInfo) {
        if (!tpfInfo.contains("OrderId")) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(TPFCode.TPFCODE_PARAM_ERROR, "params error", "CommonEventKey_ConfirmOrder", info);
            return;
        }
        String orderId = tpfInfo.getString("OrderId");
        final Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.get(payHost + "/confirm_order").newBuilder();
        urlBuilder.addQueryParameter("order_id", orderId);
        final String origSignCode = "order_id=" + orderId + "&";
        String signCode = md5Sign(origSignCode);
        urlBuilder.addQueryParameter("sign", signCode);
        Request req = builder.url(urlBuilder.build()).get().build();
        Call call = httpClient.newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                sdk.onCommonResult(TPFCode.TPFCODE_ORDER_CONFIRM_FAIL, "confirm_order fail", "CommonEventKey_ConfirmOrder", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String respStr = "";
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        respStr = body.string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                }
                TPFLog.d("TPF_SinglePay", "confirm_order:" + respStr);
                PayResponseHandler.handleConfirmOrder(sdk, respStr, response.code());
            }
        });
    }

    /**
     * Fills requestBuilder with the pre-buy URL and returns false only when ProductName,
     * ProductId, ProductDesc or Amount is missing. ProductDesc is checked but never sent.
     */
    private boolean buildPreBuy(TPFSdkInfo tpfInfo, Request.Builder requestBuilder, final String pay_method) {
        boolean ret = true;
        // The do/while(false) lets the missing-field check break out to the single return without
        // building any URL.
        do {
            if (!tpfInfo.contains("ProductName")
                    || !tpfInfo.contains("ProductId")
                    || !tpfInfo.contains("ProductDesc")
                    || !tpfInfo.contains("Amount")) {
                ret = false;
                break;
            }

            String product_id = tpfInfo.getString("ProductId");
            String product_name = tpfInfo.getString("ProductName");
            String amount = tpfInfo.getString("Amount");
            String buy_num = tpfInfo.getString("BuyNum");
            // Optional fields get defaults: no BuyNum means a count of "1", and no Price means the
            // unit price equals Amount. For example, Amount "6" alone gives item_count "1" and
            // item_price "6".
            if (buy_num == null) {
                buy_num = "1";
            }
            String price = tpfInfo.getString("Price");
            if (price == null) {
                price = amount;
            }
            String product_type = tpfInfo.getString("ProductType");
            // The account comes from the current login state, not from the input, and is sent as
            // both account and third_account.
            String account = TPFLogin.getInstance().getUserId();
            String cp_param = tpfInfo.getString("CpExtra");
            String role_id = tpfInfo.getString("RoleId");
            String notify_url = tpfInfo.getString("NotifyUrl");

            HttpUrl.Builder builder = HttpUrl.get(payHost + "/pre_buy_request").newBuilder();

            String pkId = sdk.getPKID();
            String payId = sdk.getPayID();
            String pfId = sdk.getPFID();
            // In official mode the SDK's own ids are replaced. pk_id and pay_id both become the
            // pay method, and pf_id is "wechat" only when it equals TPFDefine.PAY_WECHAT,
            // otherwise "alipay".
            if (TPFSdk.getInstance().isOfficial()) {
                pkId = pay_method;
                pfId = TPFDefine.PAY_WECHAT.equals(pay_method) ? "wechat" : "alipay";
                payId = pkId;
            }
            builder.addQueryParameter("pk_id", pkId);
            builder.addQueryParameter("pay_id", payId);
            builder.addQueryParameter("pf_id", pfId);

            String appID = sdk.getAppIDEx();
            builder.addQueryParameter("app_id", appID);

            builder.addQueryParameter("callback_url", notify_url);
            builder.addQueryParameter("account", account);
            builder.addQueryParameter("third_account", account);
            builder.addQueryParameter("item_id", product_id);
            builder.addQueryParameter("item_name", product_name);
            builder.addQueryParameter("item_count", buy_num);
            builder.addQueryParameter("item_price", price);
            builder.addQueryParameter("total_price", amount);
            builder.addQueryParameter("item_type", product_type);
            builder.addQueryParameter("cp_param", cp_param);
            JSONObject extra = new JSONObject();

            // extra starts as an empty object and is replaced by the stored pay info when that is
            // non-empty. If that parse throws, extra stays empty and roleId is not added.
            try {
                String payInfo = TPFPay.getInstance().getPayInfo();
                if (!TextUtils.isEmpty(payInfo)) {
                    extra = new JSONObject(payInfo);
                }
                extra.put("roleId", role_id);
                // The newsdk flag is added only when the app ID equals TPFDefine.GDZZ_APP_ID and
                // the channel ID is 12.
                if (TPFSdk.getInstance().getAppID() == TPFDefine.GDZZ_APP_ID && TPFSdk.getInstance().getChannelID() ==12) {
                    extra.put("newsdk", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.addQueryParameter("extra", extra.toString());

            String user_info = TPFPay.getInstance().getPayRealNameInfo();
            builder.addQueryParameter("user_info", user_info);

            builder.addQueryParameter("device_id", TPFDevice.getUniqueDeviceId(true));
            builder.addQueryParameter("imei", TPFDevice.getImei());
            builder.addQueryParameter("ryos", "Android");
            builder.addQueryParameter("rydevicetype", TPFDevice.getDeviceBrand());
            builder.addQueryParameter("ryosversion", TPFDevice.getSystemVersion());
            builder.addQueryParameter("app_version", TPFUtil.getAppVersion());
            builder.addQueryParameter("lib_version", "1.6.8");
            builder.addQueryParameter("androidid", TPFDevice.getAndroidId());

            String channelId = TPFSdk.getInstance().getChannelIDEx();
            builder.addQueryParameter("channelId", channelId);
            String adID = TPFSdk.getInstance().getAdId();
            builder.addQueryParameter("adId", adID);

            // Only these seven values, in alphabetical key order with a trailing ampersand, are
            // signed. The sign uses the raw values, while HttpUrl percent-encodes them in the
            // query, so the server must compare against decoded values.
            final String origSignCode = "account=" + account +
                    "&app_id=" + appID +
                    "&item_id=" + product_id +
                    "&pay_id=" + payId +
                    "&pf_id=" + pfId +
                    "&pk_id=" + pkId +
                    "&total_price=" + amount + "&";
            String signCode = md5Sign(origSignCode);
            builder.addQueryParameter("sign", signCode);
            // Setting the URL is the last step, so requestBuilder stays without a URL whenever the
            // method returns false.
            requestBuilder.url(builder.build());
        } while (false);

        return ret;
    }
}
