/*
 * Asks the server for a new order id and, on success, starts payment for it. StartTaskOnMainThread
 * waits 200 ms and then executes the task on the UI thread with an OrderRequestInfo.
 * doInBackground turns the info's map into a query string, sends a GET to OrderConfig.REQUEST_URL
 * and returns the body or null. onPostExecute closes the progress dialog and reads the id through
 * ParseOrderId. A received id is recorded in HistoryOrderManager and OrderManager's pending list
 * before IPayAgent.pay is called; without a body or an id it calls onPayFail and shows a toast,
 * adding the server's msg when ParseOrderId stored one.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.order.OrderRequestInfo;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per request, since an AsyncTask executes only once; the dialog it is given is
 * dismissed in onPostExecute.
 */
public class OrderRequestTask extends AsyncTask<OrderRequestInfo, Void, String> {
    static String TAG = "ORQT";
    private ProgressDialog dialog;
    /**
     * Kept from doInBackground so that onPostExecute can pass the item's id, name, price and
     * channel on to pay.
     */
    OrderRequestInfo requestInfo;
    /**
     * Set by ParseOrderId only when retcode is non-zero, and appended by onPostExecute to the
     * failure toast.
     */
    String msg;
    public OrderRequestTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }
    public static void StartTaskOnMainThread(final ProgressDialog dialog, final OrderRequestInfo info)
    {
        // Same delayed start as the confirm task: a one-shot Timer that is cancelled on its run,
        // then execute on the UI thread, as AsyncTask requires.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                //延迟后在UI线程中启动任务
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrderRequestTask task = new OrderRequestTask(dialog);
                        task.execute(info);
                    }
                });
            }
        };
        timer.schedule(timerTask, 200);
    }
    @Override
    protected void onPreExecute() {
        //在后台任务执行前执行
        super.onPreExecute();
    }
    /**
     * Writes each entry as key=value followed by '&', in the map's iteration order and without URL
     * encoding. For example, {item_id=7, pay_channel=2}, iterated in that order, gives
     * "item_id=7&pay_channel=2"; an empty map gives "", and a null value is written as the text
     * "null".
     */
    String GetParamString(Map<String, String> map)
    {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String,String>>entries=map.entrySet().iterator();
        while(entries.hasNext()){
            Map.Entry<String,String>entry=entries.next();
            String key=entry.getKey();
            sb.append(key);
            sb.append("=");
            String value = entry.getValue();
            sb.append(value);
            sb.append("&");
        }
        //去掉多余的"&"
        if(sb.length()!=0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }
    /**
     * Returns order_id only when retcode is 0. Otherwise it returns null and stores the server's
     * msg; a JSON error also yields null and leaves msg unchanged.
     */
    String ParseOrderId(String result)
    {
        //解析json串得到订单号
        Log.i(TAG, "Json String: " + result);
        String orderId = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int retCode = jsonObject.getInt("retcode");
            if (retCode == 0) {
                orderId = jsonObject.getString("order_id");
                Log.i(TAG, "Order ID: " + orderId);
            }
            else {
                msg =  jsonObject.getString("msg");
                Log.i(TAG, "error, msg:" + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderId;
    }
    @Override
    protected String doInBackground(OrderRequestInfo... params)
    {
        // Only the first info is used, and it is kept for onPostExecute.
        requestInfo = params[0];
        String urlPath = OrderConfig.REQUEST_URL;
        // The query parameters come straight from the info's map, and nothing is added to them
        // here.
        String sign = GetParamString(params[0].getMap());
        Log.i(TAG, "request order, id:" + params[0].item_id + "  name:" + params[0].item_name);


        try {
            URL url = new URL(urlPath + "?" + sign);
            // Both branches send the same GET with 9 s connect and read timeouts; the https check
            // only picks the connection class.
            if (OrderManager.isHttps(urlPath)) {
                HttpsURLConnection conn =
                        (HttpsURLConnection) url.openConnection();
                if (conn != null) {
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setConnectTimeout(9000);
                    conn.setReadTimeout(9000);
                    conn.setUseCaches(false);
                    int responseCode = conn.getResponseCode();
                    // Answers other than 200 return null, and readLine drops the line breaks of
                    // the body.
                    if (responseCode == 200) {
                        InputStreamReader inputStream = new InputStreamReader(
                                conn.getInputStream());
                        BufferedReader bufferedReader = new BufferedReader(
                                inputStream);
                        StringBuffer stringBuffer = new StringBuffer();
                        String temp = null;
                        while ((temp = bufferedReader.readLine()) != null) {
                            stringBuffer.append(temp);
                        }
                        inputStream.close();
                        bufferedReader.close();
                        conn.disconnect();
                        return stringBuffer.toString();
                    }
                }
            } else
            {
                HttpURLConnection conn =
                        (HttpURLConnection) url.openConnection();
                if (conn != null) {
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setConnectTimeout(9000);
                    conn.setReadTimeout(9000);
                    conn.setUseCaches(false);
                    int responseCode = conn.getResponseCode();
                    if (responseCode == 200) {
                        InputStreamReader inputStream = new InputStreamReader(
                                conn.getInputStream());
                        BufferedReader bufferedReader = new BufferedReader(
                                inputStream);
                        StringBuffer stringBuffer = new StringBuffer();
                        String temp = null;
                        while ((temp = bufferedReader.readLine()) != null) {
                            stringBuffer.append(temp);
                        }
                        inputStream.close();
                        bufferedReader.close();
                        conn.disconnect();
                        return stringBuffer.toString();
                    }
                }
            }
        } catch (MalformedURLException e) {
            //通知订单号获取失败
            Log.i(TAG, "MalformedURLException: " + e.toString());
            Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败,请检查网络", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            // IO errors, timeouts included, are only printed, and null is returned.
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(String json) {
        // The dialog is closed first, so it goes away whatever the outcome.
        if(dialog != null)
            dialog.dismiss();
        /*
        * 走到此处，也有可能是发送请求时没有联网，也有可能是服务器没有响应
        * */
        if(json == null || "".equals(json)) {
            Log.i(TAG, "request json is null");
            //通知订单号获取失败
            IPayAgent payAgent = (IPayAgent) UnityPlayer.currentActivity;
            payAgent.onPayFail("", "");
            Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败,请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // ParseOrderId may set msg as a side effect, and the failure branch below reads it.
        String orderId = ParseOrderId(json);
        if(orderId != null && !orderId.equals("")) {
            // The new order is stored in history as not yet confirmed (false) and added to the
            // pending list; that list is then written to file and loaded back from it.
            HistoryOrderManager.getInstance().saveOrder(orderId,requestInfo.item_name, false);
            OrderManager.pendingOrders.add(orderId);
            Log.i(TAG, "Add Order:" + orderId);
            OrderManager.SavePendingOrdersToFile();
            OrderManager.LoadPendingOrdersFromFile();
            Activity activity = UnityPlayer.currentActivity;
            // Unlike the failure paths, pay is called only when the activity implements IPayAgent;
            // otherwise the order stays pending and no callback fires.
            if(activity instanceof IPayAgent) {
                IPayAgent payAgent = (IPayAgent) activity;
                // The item id and total_price are passed as text, so 600 becomes "600", together
                // with the raw server JSON.
                payAgent.pay(orderId, "" + requestInfo.item_id, requestInfo.item_name, "" + requestInfo.total_price + "", requestInfo.pay_channel,json);
            }
        }
        else
        {
            /*服务器返回了结果，但结果中没有订单号*/
            Log.i(TAG, "request order id is null");
            //通知订单号获取失败
            IPayAgent payAgent = (IPayAgent) UnityPlayer.currentActivity;
            // Reached for a non-zero retcode, a missing or empty order_id, or unparsable JSON.
            payAgent.onPayFail("", "");
            // msg is non-empty only when the server sent a non-zero retcode together with a msg.
            if(msg!=null && !msg.equals(""))
                Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败,请检查网络,"+msg, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败，请检查网络。", Toast.LENGTH_SHORT).show();
        }
    }
}
