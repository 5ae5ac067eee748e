/*
 * Connects a Unity game activity to TPFUnitySdk. It forwards Android lifecycle, intent, permission
 * and touch events to the SDK, and registers one MainListener that passes SDK callbacks on to
 * several listener objects. initAgent installs order, login, pay, ad, lifecycle and real-name
 * agents for the base activity to call. In a purchase, doRequestOrder sends a JSON order to
 * prePay; SYprepayResult receives the order id, records it as pending and in history, and then
 * calls pay. Order checks and restores are queued as QueryOrderReAction objects, and their results
 * come back through SYCheckOrderResult, CheckOrderResult, RestoreOrderResult and
 * SolveQueryOrderList. The methods share login state (SY_Uid, Token, isLogin), the order-request
 * dialog, the product-name map and the ad lists.
 */
package com.dallania.shangyou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.ad.BaseAdAgent;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.lifecycle.BaseLifeCycleAgent;
import com.dallania.sdkbridge.login.BaseLoginAgent;
import com.dallania.sdkbridge.order.BaseOrderAgent;
import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.order.OrderRequestInfo;
import com.dallania.sdkbridge.pay.BasePayAgent;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.privacy.BasePrivacyActivity;
import com.dallania.sdkbridge.realname.BaseRealNameAgent;
import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.Listeners.AdResultListener;
import com.dallania.shangyou.Listeners.CommonResultListener;
import com.dallania.shangyou.Listeners.ExitGameListener;
import com.dallania.shangyou.Listeners.LoginListener;
import com.dallania.shangyou.Listeners.LogoutListener;
import com.dallania.shangyou.Listeners.MainListener;
import com.dallania.shangyou.Listeners.PayResultListener;
import com.dallania.shangyou.Listeners.QueryRealNameListener;
import com.dallania.shangyou.Log.FixSundry;
import com.dallania.shangyou.RedundancyAction.QueryOrderReAction.QueryOrderInitiator;
import com.dallania.shangyou.RedundancyAction.QueryOrderReAction.QueryOrderReAction;
import com.dallania.shangyou.RedundancyAction.QueryOrderReAction.QueryOrderReCallback;
import com.dallania.shangyou.RedundancyAction.RedundancyManager;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangyouActivity extends BasePlayerActivity {

    private static final String TAG = "ShangyouActivity";

    /**
     * Static handle read through getInstance by the agents and callbacks. It is null until the
     * first onCreate, and it always points to the most recently created activity.
     */
    private static ShangyouActivity _instance;

    public static ShangyouActivity getInstance()
    {
        return _instance;
    }

    /**
     * The "fetching order id" progress dialog. doRequestOrder creates it only when none exists,
     * and SYprepayResult dismisses it and sets it back to null. Both do this inside runOnUiThread,
     * so at most one dialog is open per request round.
     */
    private ProgressDialog m_RequestOrderdialog;

    /**
     * Set to true by setUid and to false by setSYLogout. isPayable does not read this field; it
     * declares its own local isLogin based on SY_Uid.
     */
    private boolean isLogin = false;
    /**
     * The login id stored from setUid's tempUid argument. An empty string means not logged in,
     * which is how isPayable and the login agent test it. It is sent as UserId in order, ad,
     * real-name and trade requests.
     */
    public String SY_Uid = "";
    /**
     * Set by setToken and cleared by setSYLogout. It is sent together with SY_Uid in real-name
     * query and verify requests.
     */
    public String Token = "";
    public String SY_ChannelId = "";

    public JSONObject adLoadCountMap = new JSONObject();

    /**
     * canShowAd returns true only for ad ids in this list, so an id that is missing here can never
     * be shown.
     */
    public List<String> canShowAdPlaceIds = new ArrayList<>();

    /**
     * Filled by requestPayInfo. Each product id maps to the type parsed from its initInfo, and a
     * later request for the same id overwrites the earlier type.
     */
    public HashMap<String,Integer> productId2ProductType = new HashMap<>();

    /**
     * _instance is assigned before super.onCreate, so any getInstance call made while the base
     * class initializes already returns this activity. The SDK receives onCreate only after the
     * base activity has been created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.Log(TAG,"onCreate: first");

        _instance = this;
        super.onCreate(savedInstanceState);
        TPFUnitySdk.getInstance().onCreate(this);

        SY_ChannelId = GetChannelId();
        //----------------sdk callback to unity------------------------------------------
        MainListener mainCallBack = new MainListener();
        // The MainListener is the single callback registered with the SDK. The sub-listeners added
        // here are the objects it dispatches SDK results to.
        mainCallBack.AddSubListener(new AdResultListener());
        mainCallBack.AddSubListener(new CommonResultListener());
        mainCallBack.AddSubListener(new ExitGameListener());
        mainCallBack.AddSubListener(new LoginListener());
        mainCallBack.AddSubListener(new PayResultListener());
        mainCallBack.AddSubListener(new QueryRealNameListener());
        mainCallBack.AddSubListener(new LogoutListener());
        TPFUnitySdk.getInstance().addCallback(mainCallBack);

        //----------------sdk callback to unity end---------------------------------------
        initReceiver();

        LogUtil.Log(TAG,"onCreate: end");

    }

    /**
     * Registers a receiver for connectivity changes. It checks connectivity through NetUtils and
     * logs the result. The receiver is kept in netReceiver so onDestroy can unregister it.
     */
    private void initReceiver() {
        //动态注册广播接收者
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = NetUtils.isConnected(context);
                LogUtil.Log("netReceiver ", "onReceive: 网络状态发生变化,当前是否有网络：" + connected);
                if(connected && !isLogin)
                {
                }
            }
        };
        //创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        //添加监听的Action
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播接收者
        registerReceiver(netReceiver, filter);
    }

    /**
     * Holds the registered receiver. It is set back to null after unregistering so the null check
     * in onDestroy skips a second unregister.
     */
    BroadcastReceiver netReceiver;

    /**
     * Each lifecycle override calls the Activity superclass first and then forwards the same event
     * to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TPFUnitySdk.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the Unity player is told its window has focus, and then the SDK is notified.
        mUnityPlayer.windowFocusChanged(true);
        TPFUnitySdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPFUnitySdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TPFUnitySdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TPFUnitySdk.getInstance().onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the receiver is unregistered only while the field is non-null.
        if(netReceiver != null)
        {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TPFUnitySdk.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TPFUnitySdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TPFUnitySdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TPFUnitySdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TPFUnitySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The SDK sees every touch event before normal dispatch. The return value comes only from the
     * superclass dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TPFUnitySdk.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passes the user's answer to the agreement prompt straight to the SDK.
     */
    public void onUserProtocol(boolean isConfirm) {
        Log.i(TAG,"onUserProtocol: "+isConfirm);
        TPFUnitySdk.getInstance().onUserProtocol(isConfirm);
    }

    public void setAdPersonalized(int type) {
        LogUtil.Log(TAG,"setAdPersonalized type: "+type);
        TPFUnitySdk.getInstance().setAdPersonalized(type);
    }

    /**
     * Clears the cached login. Because SY_Uid becomes empty, the login agent's next login call
     * goes through SYLogin instead of reusing cached ids.
     */
    public void setSYLogout() {
        LogUtil.Log(TAG,"setSYLogout: ");
        isLogin = false;
        SY_Uid = "";
        Token = "";
    }

    public void setToken(String token) {
        LogUtil.Log(TAG,"setToken: ");
        Token = token;
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when
     * the name is not found, and then the method returns 0 instead of reading a size.
     */
    public int getStatusBarHeight() {
        Context context = UnityPlayer.currentActivity;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Builds a JSON object of role fields and passes its string form to submitInfo. A
     * JSONException is only printed, so whatever was added before the failure is still sent.
     */
    public void submitRoleInfo() {
        JSONObject data = new JSONObject();
        try {
            data.put("RoleId", "xxx");
            data.put("RoleName", "xxx");
            data.put("RoleLevel", "xxx");
            data.put("ServerId", "xxx");
            data.put("ServerName", "xxx");
            data.put("vip", "xxx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFUnitySdk.getInstance().submitInfo(data.toString());
    }

    /**
     * Reports event id "1" with one key/value pair through the SDK's event reporting.
     */
    public void customEventReport() {
        //自定义事件上报
        String eventId = "1";
        String paramKey = "level";
        String paramValue = "xxx";
        TPFUnitySdk.getInstance().eventReport(eventId, paramKey, paramValue);
    }

    /**
     * Returns the SDK's exit result. showExitDialog uses this result and falls back to the base
     * exit dialog when it is false.
     */
    public boolean exit() {
        LogUtil.Log(TAG,"exit: ");
        return TPFUnitySdk.getInstance().exit();
    }

    public String GetChannelId()
    {
        return TPFUnitySdk.getInstance().getChannelId();
    }

    public void logout() {
        TPFUnitySdk.getInstance().logout();
    }
    public void loadAllAd()
    {
        LogUtil.Log(TAG,"loadAllAd: ");

        doLoadAd(SdkConfig.getInstance().getSplashAdParams(),TPFDefine.TPF_AD_TYPE_SPLASH);
        doLoadAd(SdkConfig.getInstance().getBannerAdParams(),TPFDefine.TPF_AD_TYPE_BANNER);
        doLoadAd(SdkConfig.getInstance().getInterstitialAdParams(),TPFDefine.TPF_AD_TYPE_INTERSTITIAL);
        doLoadAd(SdkConfig.getInstance().getVideoAdParams(),TPFDefine.TPF_AD_TYPE_VIDEO);

        FixSundry.FixMeiZu_JinLi_InterstitialAd();
    }

    //------------------------------------SY to unity extra------------------------------------
    public void CheckOrderResult(String orderId,String productName,String productId,String amount,String status)
    {
        // Handles the outcome of a checked order by its status string. With "1", onPayCheckSuccess
        // gets the amount divided by 100 (e.g. "600" becomes 6.0) and the method returns. With
        // "0", a failure toast is shown and the method reaches onPayFail. With "2" or any other
        // status, the method also reaches onPayFail, without a toast. A null status throws
        // NullPointerException. A non-numeric amount with status "1" throws NumberFormatException,
        // because this method uses Integer.parseInt, not tryParseInt.
        LogUtil.Log(TAG,"CheckOrderResult: "+orderId + ","+productName + ","+productId + ","+amount + ","+status);

        if(status.equals("0"))
        {
            Toast.makeText(UnityPlayer.currentActivity, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
        }
        else if(status.equals("1"))
        {
            onPayCheckSuccess(orderId,productId,productName,Integer.parseInt(amount)/100f,"");
            return;
        }
        else if(status.equals("2"))
        {
            LogUtil.Log(TAG,"SYCheckOrderResult: already send product");
        }

        onPayFail(orderId,"");
    }

    /**
     * The order id is removed from the pending set first, whatever its status, so a restored id no
     * longer stays pending even when the status is "0" or unknown. Unlike CheckOrderResult, no
     * status leads to onPayFail here.
     */
    public void RestoreOrderResult(String orderId,String productName,String productId,String amount,String status,boolean isRestoreAll)
    {
        LogUtil.Log(TAG,"RestoreOrderResult: "+orderId + ","+productName + ","+productId + ","+amount + ","+status);
        //移除恢复的订单
        OrderManager.RemoveOrderFromPending(orderId);

        if(status.equals("0"))
        {
            Toast.makeText(UnityPlayer.currentActivity, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
        }
        else if(status.equals("1"))
        {
            // tryParseInt turns an unparsable amount into 0, so for example "abc" is reported as
            // 0.0 instead of throwing. A valid "1200" is reported as 12.0.
            onRestoreOrder(orderId,productId,productName,tryParseInt(amount,0)/100f,"");
            // The restored-order toast appears only when a bulk restore is in progress. It names
            // the product when productName is non-empty and uses the generic text otherwise.
            if(isRestoreAll)
            {
                String msg = "";
                if(productName != null && !productName.equals(""))
                {
                    msg = productName + " 订单已恢复";
                }
                else
                {
                    msg = "订单已恢复";
                }
                Toast.makeText(UnityPlayer.currentActivity,msg,Toast.LENGTH_SHORT).show();
            }
            LogUtil.Log(TAG, "恢复订单:"+orderId);
        }
        else if(status.equals("2"))
        {
            LogUtil.Log(TAG,"SYCheckOrderResult: already send product");
        }
    }

    /**
     * Passes the caller's order-id string straight to the SDK without parsing it.
     */
    public void ResumePaidOrder(String orderIds)
    {
        LogUtil.Log(TAG,"ResumePaidOrder: "+orderIds);
        TPFUnitySdk.getInstance().resumePaidOrders(orderIds);
    }

    /**
     * Returns the parsed value, or defaultVal on any NumberFormatException. This includes null
     * input, because Integer.parseInt(null) throws that exception. For example, "12" gives 12 and
     * "1.5" gives defaultVal.
     */
    public int tryParseInt(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Returns "" when dispatchProductConfig has not run yet. JSONObject.get throws JSONException
     * for an absent key, so an unknown product id also yields "".
     */
    public String GetProductNameById(String productId) {
        if(productMap == null)return "";

        try {
            return productMap.get(productId).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Product id to display-name map, replaced entirely on each dispatchProductConfig call.
     */
    private JSONObject productMap;
    /**
     * Parses "id=name" pairs separated by commas into a new map. A piece that does not split into
     * exactly two parts is skipped: "a=b=c" gives three parts, and "a=" gives one because split
     * drops trailing empty strings. A repeated id keeps the last name. A null productsConfig
     * throws NullPointerException after the old map has already been replaced by an empty one.
     */
    public void dispatchProductConfig(String productsConfig)
    {
        try {
            productMap = new JSONObject();
            String[] keys = productsConfig.split(",");
            for (String keyvalues : keys) {
                String[] arr = keyvalues.split("=");
                if(arr.length != 2)continue;
                productMap.put(arr[0],arr[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on the success code. Each element of the "Extra" array is read field by field, and
     * a missing field stops reading that element. Fields read earlier keep their values and the
     * rest stay "". For example, an element with OrderId but no Status is still restored with
     * Status "" and is removed from pending without any status branch running. Elements without an
     * OrderId are only logged.
     */
    public void SolveQueryOrderList(int code,String dataString)
    {
        LogUtil.Log(TAG,"SolveQueryOrderList: "+code+","+dataString);

        if(code == ErrorCode.QueryOrderSuccess.getValue()) {
            try {
                JSONObject json = new JSONObject(dataString);
                JSONArray extraArray = json.getJSONArray("Extra");
                for (int i = 0; i < extraArray.length(); i++) {
                    JSONObject jsObj;
                    String ProductName = "";
                    String ProductId = "";
                    String Amount = "";
                    String Status = "";
                    String orderId = "";
                    try {
                        jsObj = extraArray.getJSONObject(i);
                        orderId = jsObj.getString("OrderId");
                        ProductName = jsObj.getString("ProductName");
                        ProductId = jsObj.getString("ProductId");
                        Amount = jsObj.getString("Amount");
                        Status = jsObj.getString("Status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!orderId.equals("")) {
                        LogUtil.Log(TAG,"SolveQueryOrderList: "+orderId + "," + ProductName + "," + ProductId + "," + Amount + ","+Status);
                        RestoreOrderResult(orderId, ProductName, ProductId, Amount,Status,true);
                    } else {
                        LogUtil.Log(TAG,"SolveQueryOrderList: cannot get orderid");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread. The JSON is parsed first only to get the order id. If the id is
     * present, a callback carrying the id and code is always created. Product fields are filled in
     * only when the code is the success code, and the callback is then handed to
     * RedundancyManager. If no id can be read, a network toast is shown and onPayFail is called
     * with an empty id.
     */
    public void SYCheckOrderResult(int code, String dataString)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                LogUtil.Log(TAG,"SYCheckOrderResult: "+code + "," + dataString);

                String orderId = "";
                try {
                    JSONObject json = new JSONObject(dataString);
                    JSONObject extra = json.getJSONObject("Extra");
                    orderId = extra.getString("OrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!orderId.equals("")) {
                    QueryOrderReCallback reCallback = QueryOrderReCallback.CreateCallback(orderId,code);
                    if(code == ErrorCode.QueryOrderSuccess.getValue())
                    {
                        try {
                            // The content is parsed again for the product fields. A missing field
                            // stops the filling, leaving the callback's later fields at whatever
                            // CreateCallback gave them.
                            JSONObject json = new JSONObject(dataString);
                            JSONObject extra = json.getJSONObject("Extra");
                            reCallback.orderId = orderId;
                            reCallback.ProductName = extra.getString("ProductName");
                            reCallback.ProductId = extra.getString("ProductId");
                            reCallback.Amount = extra.getString("Amount");
                            reCallback.Status = extra.getString("Status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    RedundancyManager.getInstance().SetCallBack(reCallback);
                }else
                {
                    Toast.makeText(UnityPlayer.currentActivity, "订单校验失败,请检查网络后再尝试", Toast.LENGTH_LONG).show();
                    ShangyouActivity.this.onPayFail(orderId,"");
                    LogUtil.Log(TAG,"SYCheckOrderResult Fail: cannot get orderid");
                }
            }
        });

    }

    /**
     * Runs on the UI thread. The request dialog is dismissed first, so it closes on every outcome,
     * whether the request succeeded or failed.
     */
    public void SYprepayResult(int code,String content,String productID,String goodName,String price)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.Log(TAG,"SYprepayResult: "+code + "," + content);

                LogUtil.Log(TAG,"SYprepayResult CheckDialog: " + (m_RequestOrderdialog == null) );

                if(m_RequestOrderdialog != null)
                {
                    LogUtil.Log(TAG,"SYprepayResult: close m_RequestOrderdialog");
                    m_RequestOrderdialog.dismiss();
                    m_RequestOrderdialog = null;
                }

                // On any non-success code onPayFail runs once here, and then the else branch below
                // picks the message to show for that code.
                if(code != ErrorCode.PrePaySuccess.getValue())
                {
                    ShangyouActivity.getInstance().onPayFail("","");
                }

                if(code == ErrorCode.PrePaySuccess.getValue())
                {
                    String orderId = "";
                    String cpExtra = "";
                    try {
                        JSONObject json = new JSONObject(content);
                        JSONObject extra = json.getJSONObject("Extra");
                        orderId = extra.getString("OrderId");
                        cpExtra = extra.getString("Extra");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Without an order id no pay call is made, and the payment fails.
                    if(!orderId.equals("")) {
                        //保存订单
                        HistoryOrderManager.getInstance().saveOrder(orderId,goodName,false);
                        //把当前提交的订单保存到待处理订单集合当中
                        OrderManager.pendingOrders.add(orderId);
                        // The order is stored as pending and in history before pay is called, so
                        // an interrupted payment still leaves its id in the pending set.
                        LogUtil.Log(TAG,"Add Order:"+orderId);

                        // The pending set is written to file and then read back.
                        OrderManager.SavePendingOrdersToFile();
                        OrderManager.LoadPendingOrdersFromFile();

                        // Payment starts only if the current Unity activity implements IPayAgent.
                        // If it does not, no payment is made and no failure is reported from this
                        // branch.
                        if(UnityPlayer.currentActivity instanceof  IPayAgent)
                        {
                            ((IPayAgent)UnityPlayer.currentActivity).pay(orderId, productID, goodName, price, "",cpExtra);
                        }
                    } else {
                        ShangyouActivity.getInstance().onPayFail("","");
                    }
                }else{
                    Toast toast;
                    // Age-limit codes each choose a long toast with the matching rule text. The
                    // real-name code shows its own toast, opens real-name verification and returns
                    // early, which skips toast.show below. Any other code gets a short network
                    // toast.
                    if(code == ErrorCode.RequestOrderFail_Under8YearOld.getValue()) {
                        toast = Toast.makeText(UnityPlayer.currentActivity, "国家规定不得为未满8周岁的用户提供游戏付费服务", Toast.LENGTH_LONG);
                    }else if(code == ErrorCode.RequestOrderFail_MoreThan50_Between8_16YearOld.getValue()) {
                        toast = Toast.makeText(UnityPlayer.currentActivity, "国家规定8周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币", Toast.LENGTH_LONG);
                    }else if(code == ErrorCode.RequestOrderFail_MoreThan100_Between16_18YearOld.getValue()) {
                        toast = Toast.makeText(UnityPlayer.currentActivity, "国家规定16周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币", Toast.LENGTH_LONG);
                    }else if(code == ErrorCode.RequestOrderFail_MonthPayMoreThan200_Between8_16YearOld.getValue()) {
                        toast = Toast.makeText(UnityPlayer.currentActivity, "国家规定8周岁以上未满16周岁的用户，每月充值金额累计不得超过200元人民币", Toast.LENGTH_LONG);
                    }else if(code == ErrorCode.RequestOrderFail_MonthPayMoreThan400_Between16_18YearOld.getValue()) {
                        toast = Toast.makeText(UnityPlayer.currentActivity, "国家规定16周岁以上未满18周岁的用户，每月充值金额累计不得超过400元人民币", Toast.LENGTH_LONG);
                    }else if(code == ErrorCode.RequestOrderFail_NotVerifyRealName.getValue()) {
                        Toast.makeText(UnityPlayer.currentActivity, "请先进行实名制，再进行消费", Toast.LENGTH_LONG).show();
                        ShangyouActivity.getInstance().realNameVerify("");
                        return;
                    }else{
                        LogUtil.Log(TAG,"request order id is null");
                        toast = Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败，请检查网络", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * finish only schedules teardown, and System.exit(0) then ends the process at once.
     */
    public void SYFinishActivity()
    {
        this.finish();
        System.exit(0);
    }

    /**
     * Starts an SDK login whose JSON sets yybLoginType to "2". A JSONException is only printed,
     * and the login still runs with whatever was built.
     */
    public void wechatLogin() {
        JSONObject data = new JSONObject();
        try {
            data.put("yybLoginType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFUnitySdk.getInstance().login(data.toString());
    }

    /**
     * Sends the stored SY_Uid and Token to the SDK's real-name query. Before login both are empty
     * strings.
     */
    public void queryRealName(String paramInfo) {
        //查询是否完成实名认证
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SY_Uid);
            params.put("token", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.Log(TAG,"queryRealName: " + SY_Uid);
        TPFUnitySdk.getInstance().queryRealName(params.toString());
    }

    /**
     * Opens the SDK's real-name verification with the stored SY_Uid and Token. It is called from
     * the real-name agent and from SYprepayResult when an order is refused for missing
     * verification.
     */
    public void realNameVerify(String paramInfo) {
        //弹起实名认证

        LogUtil.Log(TAG,"realNameVerify: "+paramInfo);

        JSONObject params = new JSONObject();
        try {
            params.put("userId", SY_Uid);
            params.put("token", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.Log(TAG,"-realNameVerify: " + SY_Uid);
        TPFUnitySdk.getInstance().realNameVerify(params.toString());
    }

    /**
     * The debug toast appears only when LogUtil.isShowLog is set. The SDK login is called without
     * arguments.
     */
    public void SYLogin(String paramInfo)
    {
        if(LogUtil.isShowLog) Toast.makeText(UnityPlayer.currentActivity, "SYLogin", Toast.LENGTH_SHORT).show();
        TPFUnitySdk.getInstance().login();
    }

    /**
     * Wraps the order id and the CP extra string as OrderId and Extra for the SDK pay call. The
     * pay agent's doPay calls this with its own extra argument.
     */
    public void SYpay(String orderId,String cpExtra)
    {
        JSONObject params = new JSONObject();
        try {
            params.put("OrderId", orderId);
            params.put("Extra", cpExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.Log(TAG,"SYpay: "+ orderId +","+ cpExtra);
        TPFUnitySdk.getInstance().pay(params.toString());
    }

    // 主动查单
    public void queryOrderList(String userId, int time) {
        // Sends a list query with RoleId fixed to "0" and QueryStatus 1 for the given user and
        // time.
        JSONObject params = new JSONObject();
        try {
            params.put("RoleId", "0");
            params.put("UserId", userId);
            params.put("Time", time);
            params.put("QueryStatus", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.Log(TAG,"queryOrderList: "+ params.toString());
        TPFUnitySdk.getInstance().queryOrderList(params.toString());
    }

    //查单
    public void queryOrder(String orderId) {
        // Sends a single-order query keyed only by OrderId.
        JSONObject params = new JSONObject();
        try {
            params.put("OrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.Log(TAG,"queryOrder: "+ orderId);
        TPFUnitySdk.getInstance().queryOrder(params.toString());
    }

    /**
     * Reports an order as confirmed to the SDK. doComfirmOrder calls this after removing the id
     * from pending and marking it in history.
     */
    public void confirmOrder(String orderId) {
        JSONObject params = new JSONObject();
        try {
            params.put("OrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.Log(TAG,"confirmOrder: ");
        TPFUnitySdk.getInstance().confirmOrder(params.toString());
    }

    /**
     * Reports the payment as a trade in CNY with CoinAmount realPayCoin. onPayCheckSuccess passes
     * the total truncated to an int, so 6.99 is sent as 6.
     */
    public void coinTrade(String orderId,String productId,int realPayCoin) {
        JSONObject params = new JSONObject();
        try {
            params.put("OrderId", orderId);
            params.put("TradeType", productId);
            params.put("TradeTag", "");
            params.put("Free", 0);
            params.put("AccountType", 0);
            params.put("CoinId", "CNY");
            params.put("CoinAmount", realPayCoin);
            params.put("BalanceAmount", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFUnitySdk.getInstance().coinTradeEvent(params.toString());
    }

    /**
     * Reports the purchased item as one unit, with the product id used both as TradeType and as
     * PropId.
     */
    public void propTrade(String orderId,String productId) {
        JSONObject params = new JSONObject();
        try {
            params.put("OrderId", orderId);
            params.put("TradeType", productId);
            params.put("TradeTag", "");
            params.put("Free", 0);
            params.put("AccountType", 0);
            //购买的道具
            params.put("PropId", productId);
            //道具购买数量
            params.put("PropAmount", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFUnitySdk.getInstance().propTradeEvent(params.toString());
    }
    //--------------------------------------------------------------------------------------

    public void doLoadAd(String[] adIds,int adType)
    {
        // Issues one loadAd per placement id. Each carries the current SY_Uid, so ads loaded
        // before login send an empty UserId. An empty array only logs its length of 0, and a null
        // array throws NullPointerException.
        if(adIds.length > 0)
        {
            for(String placeId : adIds)
            {
                JSONObject params = new JSONObject();
                try {
                    params.put("AdId", placeId);//广告位 ID
                    //app中的用户ID
                    params.put("UserId", SY_Uid);
                    params.put("Orientation", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.Log(TAG,"doLoadAd: "+params.toString());
                TPFUnitySdk.getInstance().loadAd(adType,params.toString());
            }
        }
        else
        {
            LogUtil.Log(TAG,"doLoadAd: "+adIds.length);
        }

    }

    /**
     * Returns the SDK's setting for whether authorization pops up automatically.
     */
    public boolean isAutoPopAuth() {
        return TPFUnitySdk.getInstance().isAutoPopAuth();
    }

    /**
     * The base agents are set up first, and then the fields below replace them with SDK-backed
     * implementations.
     */
    @Override
    public void initAgent() {
        super.initAgent();
        //初始化订单Agent
        orderAgent = new BaseOrderAgent() {
            @Override
            public void initOrder(String extra) {

            }

            // Copies the player id into the order's account only when it is non-null and
            // non-empty. Otherwise the account is left as it was.
            @Override
            public void onRequestOrderInfo(final OrderRequestInfo orderInfo)
            {
                String uid = getChillyPlayerId();
                if(uid != null && !uid.equals("")) {
                    LogUtil.Log(TAG, "setObfuscatedProfileId " + uid);
                    orderInfo.account = uid;
                }
            }
            // Builds the pre-pay request on the UI thread, shows the request dialog, tells Unity
            // about the order and then calls prePay. The reply arrives in SYprepayResult.
            @Override
            public void doRequestOrder(final String productId, final String productName, final String productPrice, String finalProductPrice, final String extra) {

                LogUtil.Log(TAG,"call doCheckOrder: " + productId + "," + productName + "," + productPrice + ","+finalProductPrice + "," + extra +" ,"+ SdkConfig.getInstance().getAppParam("gameId"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Role and server ids are fixed values, and AutoPay is "0".
                        String roleId = "1";//角色 ID
                        String serverId = "0";//区服 ID
                        String autoPay = "0";

                        String goodsId = productId;//商品ID
                        String productDesc = productName;//商品描述
                        String notifyUrl = "";

                        String chillyUserId = getChillyUserId();
                        String chillyPlayerId = getChillyPlayerId();
                        String CpExtra = "";
                        // The pass-through value is "userId_playerId" (e.g. "u1_p9") only when
                        // both ids are non-empty. Otherwise it stays "".
                        if(chillyUserId != null && !chillyUserId.equals("") && chillyPlayerId != null && !chillyPlayerId.equals(""))
                        {
                            CpExtra = chillyUserId + "_" + chillyPlayerId;//透传参数
                        }
                        final JSONObject params = new JSONObject();
                        try {
                            params.put("ProductId",goodsId);//商品ID
                            params.put("ProductName",productName);//商品名字
                            params.put("ProductDesc",productDesc);//商品描述
                            // Amount and Price both carry productPrice, and BuyNum is fixed to
                            // "1". The extra argument is sent as ProductType.
                            params.put("Amount",productPrice);
                            params.put("BuyNum","1"); //道具购买数量
                            params.put("Price", productPrice);//商品单价
                            params.put("UserId", SY_Uid);
                            params.put("NotifyUrl", notifyUrl);
                            params.put("RoleId", roleId);
                            params.put("ServerId", serverId);
                            params.put("AutoPay", autoPay);
                            params.put("CpExtra", CpExtra);//透传参数
                            params.put("ProductType", extra);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A dialog is created only if none is open, so repeated requests share one
                        // dialog until SYprepayResult dismisses it.
                        if(m_RequestOrderdialog == null)
                        {
                            LogUtil.Log(TAG,"doRequestOrder: start m_RequestOrderdialog");
                            m_RequestOrderdialog = ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在获取订单号");
                        }
                        LogUtil.Log(TAG,"-doRequestOrder: "+params.toString());
                        // The last requested product is kept in PayResultListener's static fields
                        // before the request is sent.
                        PayResultListener.LastPrePayProductId = productId;
                        PayResultListener.LastPrePayProductName = productName;
                        PayResultListener.LastPrePayTotalPrice = productPrice;
                        // The Unity object "TpfSdk_callback" receives the order JSON through
                        // OnRequestOrder before the SDK pre-pay call.
                        UnityPlayer.UnitySendMessage("TpfSdk_callback", "OnRequestOrder",params.toString());
                        TPFUnitySdk.getInstance().prePay(params.toString());
                    }
                });
            }

            // On the UI thread, wraps the check in a QueryOrderReAction with the caller's retry
            // count and interval, tags it as a Check, and queues it with RedundancyManager.
            @Override
            public void doCheckOrder(final ProgressDialog pd, final String orderId, final int count, final int interval) {

                LogUtil.Log(TAG,"doCheckOrder: "+orderId+","+count+interval);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        QueryOrderReAction reAction = QueryOrderReAction.CreateReAction(pd, orderId, count, interval);
                        reAction.initiator = QueryOrderInitiator.Check;
                        RedundancyManager.getInstance().AddAction(reAction);
                    }
                });
            }

            // Expects a JSON array of product id strings, e.g. ["a","b"]. A parse error midway
            // keeps the ids read so far, so the SDK may get a partial or empty list.
            @Override
            public void restoreAllUnConsunmeProduct(String productIds)
            {
                LogUtil.Log(TAG,"android restoreAllUnConsunmeProduct" + productIds);

                JSONArray ids = null;
                ArrayList<String> productIdList = new ArrayList<>();
                try {
                    ids = new JSONArray(productIds);
                    int len = ids.length();
                    for (int i = 0; i < len; i++)
                    {
                        productIdList.add(ids.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TPFUnitySdk.getInstance().resumeNonConsumableOrders(productIdList);
            }

            // Queues a single-attempt query (count 1, interval 1) tagged as Restore, and records
            // whether it is part of a restore-all.
            @Override
            public void doRestoreOrder(Activity context, ProgressDialog pd, String orderId,boolean isRestoreAll) {
                LogUtil.Log(TAG,"doRestoreOrder: " + orderId + "," + isRestoreAll);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        QueryOrderReAction reAction = QueryOrderReAction.CreateReAction(pd, orderId, 1, 1);
                        reAction.initiator = QueryOrderInitiator.Restore;
                        reAction.SetRestoreAll(isRestoreAll);
                        RedundancyManager.getInstance().AddAction(reAction);
                    }
                });
            }

            // The id is removed from pending and marked in history with the flag true before the
            // SDK confirmation is sent.
            @Override
            public void doComfirmOrder(String orderId,String status) {
                LogUtil.Log(TAG,"doComfirmOrder: "+orderId + "," + status + "," + (status == "0"));
                OrderManager.RemoveOrderFromPending(orderId);
                HistoryOrderManager.getInstance().saveOrder(orderId,true);
                ShangyouActivity.getInstance().confirmOrder(orderId);
            }
        };

        //初始化登陆agent
        loginAgent = new BaseLoginAgent() {
            @Override
            public void initLogin(String initInfo) {

            }

            @Override
            public void switchUser(String extra) {

            }

            // Delegates to the activity's logout, which only calls the SDK. setSYLogout is a
            // separate call.
            @Override
            public void logout(String extra) {
                ShangyouActivity.getInstance().logout();
            }

            @Override
            public void visitorBindAccount(String account) {

            }

            // Runs a full SDK login when either SY_Uid or the base uid is empty. Otherwise it
            // reapplies the cached pair through setUid and reports onLogin("") without contacting
            // the SDK.
            @Override
            public void login(String extra) {
                LogUtil.Log("loginAgent","start login " + extra);
                if("".equals(SY_Uid) || "".equals(uid))
                {
                    ShangyouActivity.getInstance().SYLogin(extra);
                }
                else
                {
                    ShangyouActivity.this.setUid(uid, SY_Uid);
                    ShangyouActivity.getInstance().onLogin("");
                }

            }
        };

        //初始化支付Agent
        payAgent = new BasePayAgent() {
            // Casts the current Unity activity to IPayAgent, which throws ClassCastException if
            // that activity does not implement it.
            @Override
            public void initPay(String initInfo) {

                LogUtil.Log(TAG,"initPay: "+initInfo);

                ((IPayAgent)UnityPlayer.currentActivity).initPayInfo();
            }

            // initInfo is parsed as the product type, and extra is a comma list of product ids.
            // For example, "2" and "a,b" map both a and b to 2. A non-numeric initInfo throws
            // NumberFormatException before the map changes.
            @Override
            public void requestPayInfo(String initInfo,String extra) {

                LogUtil.Log(TAG,"requestPayInfo: "+initInfo + extra);

                int productType = Integer.parseInt(initInfo);
                ArrayList<String> productIds = new ArrayList<>();

                String[] arr = extra.split(",");
                for(String productId : arr)
                {
                    productIds.add(productId);
                    productId2ProductType.put(productId,productType);
                }
            }

            // Treats a non-empty SY_Uid as logged in. When it is empty, a network toast is shown,
            // a login is started and false is returned.
            @Override
            public boolean isPayable(String extra) {

                LogUtil.Log(TAG,"-isPayable: "+ SY_Uid);
                boolean isLogin = !"".equals(SY_Uid);
                if(!isLogin)
                {
                    Toast.makeText(UnityPlayer.currentActivity, "网络异常，请重新检查网络", Toast.LENGTH_LONG).show();
                    ShangyouActivity.getInstance().SYLogin("");
                }
                return isLogin;
            }

            // Reports a payment failure with empty order id and extra.
            @Override
            public void onUnPayable(String extra) {
                onPayFail("", "");
            }

            // Only the order id and extra are forwarded to SYpay.
            @Override
            public void doPay(String orderId, String productId, String productName, String productPrice, String finalProductPrice, String extra) {
                ShangyouActivity.getInstance().SYpay(orderId,extra);
            }
        };

        adAgent = new BaseAdAgent(){
            // Returns the pair [ad type as a string, placement id]. Only "BANNER", "INTERSTITIAL"
            // and "VIDEO" are recognized. Any other tag gives ["0", ""], which makes loadAd and
            // showAd log an error and skip the request. A null tag throws NullPointerException in
            // the switch.
            public String[] GetAdID(String adTypeStr, String adParamKey)
            {
                int adType = 0;
                String adId = "";
                switch (adTypeStr)
                {
                    case "BANNER":
                        adType = TPFDefine.TPF_AD_TYPE_BANNER;
                        adId = SdkConfig.getBannerAdParamByKey(adParamKey);
                        break;
                    case "INTERSTITIAL":
                    {
                        adType = TPFDefine.TPF_AD_TYPE_INTERSTITIAL;
                        adId = SdkConfig.getInterstitialAdParamByKey(adParamKey);
                        break;
                    }

                    case "VIDEO":
                    {
                        adType = TPFDefine.TPF_AD_TYPE_VIDEO;
                        adId = SdkConfig.getVideoAdParamByKey(adParamKey);
                        break;
                    }
                }

                String[] result = new String[2];
                result[0] = Integer.toString(adType);
                result[1] = adId;

                return result;
            }

            // Loads every configured ad placement when the ad system is initialized.
            @Override
            public void initAd(String extra) {
                loadAllAd();
            }

            @Override
            public void entryAdScenario(String adScenario, String extra) {

            }

            // Returns false at once when there is no network. Otherwise the answer depends only on
            // whether the resolved placement id is in canShowAdPlaceIds.
            @Override
            public boolean canShowAd(String adTypeStr, String extra) {

                if(!NetUtils.isConnected(ShangyouActivity.getInstance())){
                    return false;
                }

                String adId = GetAdID(adTypeStr,extra)[1];
                boolean canShow = canShowAdPlaceIds.contains(adId);

                LogUtil.Log(TAG,"canShowAd: " + canShow+ ","+canShowAdPlaceIds.size());

                return  canShow;
            }

            // Resolves the tag and key to a placement and loads just that one through doLoadAd. An
            // empty or null id is logged as an error instead.
            @Override
            public void loadAd(String adTypeStr, String extra) {
                LogUtil.Log(TAG,"-loadAd: " + adTypeStr +",extra"+extra);

                String[] adIdInfo = GetAdID(adTypeStr,extra);
                int adType = Integer.parseInt(adIdInfo[0]);
                String adId = adIdInfo[1];

                LogUtil.Log(TAG,"loadAd: getadid"+adId);
                if(adId != null && !adId.equals("")) {
                    doLoadAd(new String[]{adId},adType);
                }
                else {
                    LogUtil.LogError(TAG,"loadAd: "+(adId == null ? "adid is null":"adid is not null"));
                }
            }

            // Shows the resolved placement with a JSON that contains only AdId. Unlike doLoadAd,
            // it sends no UserId or Orientation.
            @Override
            public void showAd(String adTypeStr, String extra) {
                LogUtil.Log(TAG,"-showAd: adTag:" + adTypeStr +",extra"+extra);

                String[] adIdInfo = GetAdID(adTypeStr,extra);
                int adType = Integer.parseInt(adIdInfo[0]);
                String adId = adIdInfo[1];

                LogUtil.Log(TAG,"showAd: getadid"+adId);
                if(adId != null && !adId.equals("")) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("AdId", adId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.Log(TAG,"showAd: "+ adType + ","+params.toString());
                    TPFUnitySdk.getInstance().showAd(adType,params.toString());
                }
                else {
                    LogUtil.LogError(TAG,"showAd: "+(adId == null ? "adid is null":"adid is not null"));
                }
            }
        };

        // Always allows the exit dialog. showExitDialog decides what to display.
        lifeCycleAgent = new BaseLifeCycleAgent(){
            @Override
            public boolean canShowExitDialog(String extra) {
                return  true;
            }

            // With extra "1", the base exit dialog is shown directly. Otherwise the SDK exit is
            // tried first, and the base dialog appears only when that returns false. A null extra
            // throws NullPointerException.
            @Override
            public void showExitDialog(String extra) {

                LogUtil.Log(TAG,"showExitDialog: "+extra);

                if(extra.equals("1"))
                {
                    super.showExitDialog(extra);
                    return;
                }

                if(!ShangyouActivity.getInstance().exit()) {
                    super.showExitDialog(extra);
                }
            }
        };

        //初始化实名Agent
        realNameAgent = new BaseRealNameAgent(){
            // Verification and query both ignore their own inputs and use the stored SY_Uid and
            // Token.
            @Override
            public void realNameAuth() {
                ShangyouActivity.this.realNameVerify("");
            }

            @Override
            public void requestRealName() {
                ShangyouActivity.this.queryRealName("");
            }
        };
    }

    /**
     * Shows the privacy screen through the BasePrivacyActivity instance, passing this activity.
     */
    @Override
    public void showPrivacy() {
        BasePrivacyActivity.getInstance().showPrivacy(this);
    }

    /**
     * The base class receives both ids. Here the login flag is set, and tempUid becomes SY_Uid,
     * the value later used as UserId in requests.
     */
    @Override
    public void setUid(String uid,String tempUid) {
        super.setUid(uid,tempUid);
        LogUtil.Log(TAG,"setSYUid: "+uid + ","+tempUid);
        isLogin = true;
        SY_Uid = tempUid;
    }

    /**
     * After the base class handles the success, the purchase is reported twice: as a currency
     * trade with the truncated amount, and as a one-unit item trade.
     */
    @Override
    public void onPayCheckSuccess(String orderId, String productId, String productName, double realPayTotal, String extra) {
        super.onPayCheckSuccess(orderId, productId, productName, realPayTotal, extra);

        coinTrade(orderId,productId,(int)realPayTotal);
        propTrade(orderId,productId);
    }
}
