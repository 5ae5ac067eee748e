/*
 * Confirms one order with the server in the background and reports the result to the game
 * activity. StartTaskOnMainThread waits 200 ms on a Timer thread, then creates and executes the
 * task on the UI thread. doInBackground sends a signed GET for the order id to
 * OrderConfig.CONFIRM_URL and returns the response body, or null. onPostExecute reads msg and
 * retcode from that body. Retcode 0 marks the order done in HistoryOrderManager, removes it from
 * OrderManager's pending list and calls onPayConfirmSuccess; a non-zero retcode or any JSON error
 * calls onPayConfirmFail.
 */
package com.dallania.sdkbridge.order.https_task;

import android.os.AsyncTask;
import android.util.Log;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.util.SignUtil;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance handles one order, and an AsyncTask can be executed only once, so
 * StartTaskOnMainThread builds a new instance on every call.
 */
public class OrderConfirmTaskEx extends AsyncTask<String, Void, String> {
    static String TAG = "OrderConfirmTaskcu";
    /**
     * Both ids are filled in doInBackground and read later in onPostExecute, so the callbacks name
     * the order this task confirmed.
     */
    String m_orderId = "";
    String m_itemId = "";
    public static void StartTaskOnMainThread(final String orderId, final String itemId)
    {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the one-shot run lets the timer's background thread end
                // instead of waiting for further tasks.
                timer.cancel();
                //延迟后在UI线程中启动任务
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The hop back through runOnUiThread is needed because AsyncTask.execute
                        // must be called on the UI thread; the two arguments arrive as params[0]
                        // and params[1].
                        OrderConfirmTaskEx task = new OrderConfirmTaskEx();
                        task.execute(orderId, itemId);
                    }
                });
            }
        };
        timer.schedule(timerTask, 200);
    }
    @Override
    protected String doInBackground(String... params) {
        // params must hold the order id and then the item id; fewer than two throws
        // ArrayIndexOutOfBoundsException.
        m_orderId = params[0];
        m_itemId = params[1];
        String urlPath = OrderConfig.CONFIRM_URL;
        // An empty confirm URL skips the request, and the null it returns is reported by
        // onPostExecute as a failed confirmation.
        if (OrderConfig.CONFIRM_URL.equals("")){
            return null;
        }
        String sign = getSign(params[0]);
        // The signature covers only the "order_id=<id>" pair, and the id goes into the URL without
        // encoding; for id 42 the query is order_id=42&sign= followed by the signature of
        // "order_id=42".
        String data = "order_id=" + params[0] + "&sign=" +sign;
        Log.i(TAG, "check order: " + params[0]);
        try {
            URL url = new URL(urlPath + "?" + data);
            // Both branches send the same GET with 6 s connect and read timeouts; the https check
            // only picks the connection class.
            if (OrderManager.isHttps(urlPath)) {
                HttpsURLConnection conn =
                        (HttpsURLConnection) url.openConnection();
                if (conn != null) {
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setConnectTimeout(6 * 1000);
                    conn.setReadTimeout(6 * 1000);
                    conn.setUseCaches(false);
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 falls through to return null, and readLine drops
                    // line breaks, so a multi-line body comes back joined on one line.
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
            } else {
                HttpURLConnection conn =
                        (HttpURLConnection) url.openConnection();
                if (conn != null) {
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setConnectTimeout(6 * 1000);
                    conn.setReadTimeout(6 * 1000);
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
            // URL and network errors, timeouts included, are only printed, and the method then
            // returns null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same order_id pair that doInBackground puts in the query and signs it with
     * SignUtil.GetSign.
     */
    public String getSign(String orderId){
        String param = "order_id=" + orderId;
        return SignUtil.GetSign(param);
    }
    @Override
    protected void onPostExecute(String json) {
        String msg = null;
        JSONObject jsonObject = null;
        try {
            // No answer (no confirm URL, a network error or a status other than 200) fails too.
            jsonObject = new JSONObject(json == null ? "" : json);
            // msg is read before retcode, so a body without msg throws here and ends in
            // onPayConfirmFail with msg still null, even when retcode is 0.
            msg =jsonObject.getString("msg");
            int ret = jsonObject.getInt("retcode");
            if (ret == 0) {
                // The history entry is saved as confirmed (true) and the order leaves the pending
                // list before the activity hears of the success.
                HistoryOrderManager.getInstance().saveOrder(m_orderId,true);
                OrderManager.RemoveOrderFromPending(m_orderId);
                //通知订单确认结果
                IPayAgent payAgent = (IPayAgent) UnityPlayer.currentActivity;
                // Assumes the current Unity activity implements IPayAgent; the cast throws
                // otherwise.
                payAgent.onPayConfirmSuccess(m_orderId, m_itemId, "" );
            }else {
                //通知订单确认结果
                IPayAgent payAgent = (IPayAgent) UnityPlayer.currentActivity;
                // With a non-zero retcode the order stays in the pending list, and the server's
                // msg is passed to the callback.
                payAgent.onPayConfirmFail(msg, "");
            }
        } catch (JSONException e) {
            //通知订单确认结果
            IPayAgent payAgent = (IPayAgent) UnityPlayer.currentActivity;
            // msg is null here unless parsing failed only at retcode, after msg had already been
            // read.
            payAgent.onPayConfirmFail(msg, "");
            e.printStackTrace();
        }
    }
}
