package com.telvonix.sdk.net.pay;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.d.a.a0;
import com.telvonix.sdk.d.a.b0;
import com.telvonix.sdk.d.a.e;
import com.telvonix.sdk.d.a.f;
import com.telvonix.sdk.d.a.s;
import com.telvonix.sdk.d.a.v;
import com.telvonix.sdk.d.a.y;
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

    private static volatile TPFSinglePay instance;

    private final TPFSdk sdk;

    private final v httpClient;

    private final String ptKey;

    private final String payHost;

    private TPFSinglePay() {
        sdk = TPFSdk.getInstance();
        httpClient = OkHttpUtil.getOkHttpClient();
        payHost = TPFUrl.Host.TPF_PAY;
        TPFLog.d("TPF_SinglePay", "payHost:" + payHost);
        this.ptKey = sdk.getTpfSdkConfigParam("tpf_pt_key");
    }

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
        return EncryptUtils.encryptMD5ToString(str + EncryptUtils.encryptMD5ToString(ptKey));
    }

    public boolean prePay(String str) {
        final TPFSdkInfo tpfInfo = new TPFSdkInfo(str);
        final String auto_pay = tpfInfo.getString("AutoPay");
        final String pay_method = tpfInfo.getString("PayMethod");
        final y.a_2 builder = new y.a_2();
        boolean ret = buildPreBuy(tpfInfo, builder, pay_method);
        if (!ret) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(-4, "params error", "CommonEventKey_PrePay", info);
            return true;
        }
        final y req = builder.b().a();
        e call = httpClient.a(req);
        call.a(new f() {
            @Override
            public void onFailure(e call, IOException e) {
                e.printStackTrace();
                TPFSdkInfo info = new TPFSdkInfo();
                info.put("SdkErrMsg", "netError");
                info.put("SdkErrCode", "-1");
                sdk.onCommonResult(48, "prepay fail", "CommonEventKey_PrePay", info);
            }

            @Override
            public void onResponse(e call, a0 response) {
                String respStr = "";
                b0 body = response.i();
                if (body != null) {
                    respStr = body.l();
                }
                TPFLog.d("TPF_SinglePay", "prePay_resp:" + respStr);
                PayResponseHandler.handlePrePay(sdk, respStr, auto_pay, response.k(), pay_method);

            }
        });
        return true;
    }

    public void queryOrder(TPFSdkInfo tpfInfo) {
        if (!tpfInfo.contains("OrderId")) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(-4, "params error", "CommonEventKey_QueryOrder", info);
            return;
        }
        final String orderId = tpfInfo.getString("OrderId");
        final y.a_2 builder = new y.a_2();
        s.a_2 builder2 = s.e(payHost + "/query_order").i();
        builder2.a("order_id", orderId);
        final String origSignCode = "order_id=" + orderId + "&";
        String signCode = md5Sign(origSignCode);
        builder2.a("sign", signCode);
        y req = builder.a(builder2.a()).b().a();
        e call = httpClient.a(req);
        call.a(new f() {
            @Override
            public void onFailure(e call, IOException e) {
                e.printStackTrace();
                JSONObject extra = new JSONObject();
                JSONObject extra_data = new JSONObject();
                try {
                    extra.put("OrderId", orderId);
                    extra_data.put("Extra", extra);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                sdk.onCommonResultEx(50, "net err", "CommonEventKey_QueryOrder", extra_data);
            }

            @Override
            public void onResponse(e call, a0 response) {
                String respStr = "";
                b0 body = response.i();
                if (body != null) {
                    respStr = body.l();
                }
                TPFLog.d("TPF_SinglePay", "query_order resp:" + respStr);
                PayResponseHandler.handleQueryOrder(sdk, respStr, response.k(), orderId);
            }
        });
    }

    public void queryOrderList(TPFSdkInfo tpfInfo) {
        if (!tpfInfo.contains("Time") || !tpfInfo.contains("UserId")) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(-4, "params error", "CommonEventKey_QueryOrderList", info);
            return;
        }

        final String userId = tpfInfo.getString("UserId");
        final String pre_hours = tpfInfo.getString("Time");
        String tmp = tpfInfo.getString("QueryStatus");
        final String query_status = TextUtils.isEmpty(tmp) ? "1" : tmp;
        final y.a_2 builder = new y.a_2();
        s.a_2 builder2 = s.e(payHost + "/query_order_list").i();
        builder2.a("account", userId);
        builder2.a("app_id", sdk.getAppIDEx());
        builder2.a("pre_hours", pre_hours);
        builder2.a("query_status", query_status);
        final String origSignCode = "app_id=" + sdk.getAppIDEx() + "&account=" + userId + "&pre_hours=" + pre_hours + "&query_status=" + query_status + "&";
        String signCode = md5Sign(origSignCode);
        builder2.a("sign", signCode);
        y req = builder.a(builder2.a()).b().a();
        e call = httpClient.a(req);
        call.a(new f() {
            @Override
            public void onFailure(e call, IOException e) {
                e.printStackTrace();
                sdk.onCommonResult(50, "queryOrder fail", "CommonEventKey_QueryOrderList", null);
            }

            @Override
            public void onResponse(e call, a0 response) {
                String respStr = "";
                b0 body = response.i();
                if (body != null) {
                    respStr = body.l();
                }
                TPFLog.d("TPF_SinglePay", "query_order_list:" + respStr);
                PayResponseHandler.handleQueryOrderList(sdk, respStr, response.k());
            }
        });
    }

    public void confirmOrder(TPFSdkInfo tpfInfo) {
        if (!tpfInfo.contains("OrderId")) {
            TPFSdkInfo info = new TPFSdkInfo();
            sdk.onCommonResult(-4, "params error", "CommonEventKey_ConfirmOrder", info);
            return;
        }
        String orderId = tpfInfo.getString("OrderId");
        final y.a_2 builder = new y.a_2();
        s.a_2 builder2 = s.e(payHost + "/confirm_order").i();
        builder2.a("order_id", orderId);
        final String origSignCode = "order_id=" + orderId + "&";
        String signCode = md5Sign(origSignCode);
        builder2.a("sign", signCode);
        y req = builder.a(builder2.a()).b().a();
        e call = httpClient.a(req);
        call.a(new f() {
            @Override
            public void onFailure(e call, IOException e) {
                e.printStackTrace();
                sdk.onCommonResult(52, "confirm_order fail", "CommonEventKey_ConfirmOrder", null);
            }

            @Override
            public void onResponse(e call, a0 response) {
                String respStr = "";
                b0 body = response.i();
                if (body != null) {
                    respStr = body.l();
                }
                TPFLog.d("TPF_SinglePay", "confirm_order:" + respStr);
                PayResponseHandler.handleConfirmOrder(sdk, respStr, response.k());
            }
        });
    }

    private boolean buildPreBuy(TPFSdkInfo tpfInfo, y.a_2 builder2, final String pay_method) {
        boolean ret = true;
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
            if (buy_num == null) {
                buy_num = "1";
            }
            String price = tpfInfo.getString("Price");
            if (price == null) {
                price = amount;
            }
            String product_type = tpfInfo.getString("ProductType");
            String account = TPFLogin.getInstance().getUserId();
            String cp_param = tpfInfo.getString("CpExtra");
            String role_id = tpfInfo.getString("RoleId");
            String nofity_url = tpfInfo.getString("NotifyUrl");

            s.a_2 builder = s.e(payHost + "/pre_buy_request").i();

            String pkId = sdk.getPKID();
            String payId = sdk.getPayID();
            String pfId = sdk.getPFID();
            if (TPFSdk.getInstance().isOfficial()) {
                pkId = pay_method;
                pfId = "1".equals(pay_method) ? "wechat" : "alipay";
                payId = pkId;
            }
            builder.a("pk_id", pkId);
            builder.a("pay_id", payId);
            builder.a("pf_id", pfId);

            String appID = sdk.getAppIDEx();
            builder.a("app_id", appID);

            builder.a("callback_url", nofity_url);
            builder.a("account", account);
            builder.a("third_account", account);
            builder.a("item_id", product_id);
            builder.a("item_name", product_name);
            builder.a("item_count", buy_num);
            builder.a("item_price", price);
            builder.a("total_price", amount);
            builder.a("item_type", product_type);
            builder.a("cp_param", cp_param);
            JSONObject extra = new JSONObject();

            try {
                String payInfo = TPFPay.getInstance().getPayInfo();
                if (!TextUtils.isEmpty(payInfo)) {
                    extra = new JSONObject(payInfo);
                }
                extra.put("roleId", role_id);
                if (TPFSdk.getInstance().getAppID() == 1000001 && TPFSdk.getInstance().getChannelID() ==12) {
                    extra.put("newsdk", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.a("extra", extra.toString());

            String user_info = TPFPay.getInstance().getPayRealNameInfo();
            builder.a("user_info", user_info);

            builder.a("device_id", TPFDevice.getUniqueDeviceId(true));
            builder.a("imei", TPFDevice.getImei());
            builder.a("ryos", "Android");
            builder.a("rydevicetype", TPFDevice.getDeviceBrand());
            builder.a("ryosversion", TPFDevice.getSystemVersion());
            builder.a("app_version", TPFUtil.getAppVersion());
            builder.a("lib_version", "1.6.8");
            builder.a("androidid", TPFDevice.getAndroidId());

            String channelId = TPFSdk.getInstance().getChannelIDEx();
            builder.a("channelId", channelId);
            String adID = TPFSdk.getInstance().getAdId();
            builder.a("adId", adID);

            final String origSignCode = "account=" + account +
                    "&app_id=" + appID +
                    "&item_id=" + product_id +
                    "&pay_id=" + payId +
                    "&pf_id=" + pfId +
                    "&pk_id=" + pkId +
                    "&total_price=" + amount + "&";
            String signCode = md5Sign(origSignCode);
            builder.a("sign", signCode);
            builder2.a(builder.a());
        } while (false);

        return ret;
    }
}
