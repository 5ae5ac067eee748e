/*
 * Queries the server about pending orders and hands paid ones back to the game.
 * StartTaskOnMainThread waits 200 ms and executes a task for one order id on the activity's UI
 * thread. doInBackground sends a signed GET with the id and OrderManager.getOrderIndex() to
 * OrderConfig.QUERY_URL and returns the body or null. onPostExecute removes the order from
 * OrderManager's pending list once any body arrives, then calls IOrderAgent.onRestoreOrder for an
 * order marked can_send, or shows a toast explaining why it was not restored. With restoreAll set,
 * it starts the next task for the first remaining pending order and keeps the progress dialog open
 * until the list is empty or a request gets no answer.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderInfo;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.SignUtil;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance restores one order; a run over several orders is a chain of new instances started
 * from onPostExecute.
 */
public class OrderRestoreTask extends AsyncTask<String, Void, String> {
    static String TAG = "ORRT";
    /**
     * Shared by every task of a chain and dismissed only when the chain stops, or right away when
     * no activity is given.
     */
    private ProgressDialog m_dialog;
    private Activity m_activity;
    /**
     * When true, each finished task starts the next pending order.
     */
    private boolean m_restoreAll;
    /**
     * Set in doInBackground and read in onPostExecute to remove and report this order.
     */
    private String m_orderId;
    public OrderRestoreTask(Activity activity, ProgressDialog dialog, boolean restoreAll)
    {
        m_activity = activity;
        m_dialog = dialog;
        m_restoreAll = restoreAll;
    }
    public static void StartTaskOnMainThread(final Activity activity, final ProgressDialog dialog, final String orderId, final boolean restoreAll) {
        // One-shot 200 ms delay, cancelled on its run, so each link of a chain starts 200 ms after
        // the previous task's onPostExecute.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                //延迟后在UI线程中启动任务，没有Activity时关闭进度框
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OrderRestoreTask task = new OrderRestoreTask(activity, dialog, restoreAll);
                            task.execute(orderId);
                        }
                    });
                }else
                {
                    if(dialog != null)
                        dialog.dismiss();
                }
            }
        };
        timer.schedule(timerTask, 200);

    }
    @Override
    protected String doInBackground(String... params) {
        m_orderId = params[0];
        String urlPath = OrderConfig.QUERY_URL;
        String sign = getSign(params[0]);
        // The signature covers only the order_id pair, and sendid is appended after it; for id 42
        // the query is order_id=42, then sign= with the signature of "order_id=42", then sendid=
        // with the current order index.
        String data = "order_id=" + params[0]  + "&sign=" + sign + "&sendid=" + OrderManager.getOrderIndex();
        Log.i(TAG, "restore order: " + params[0]);
        try {
            URL url = new URL(urlPath + "?" + data);
            // Both branches send the same GET with 8 s connect and read timeouts.
            if (OrderManager.isHttps(urlPath)) {
                HttpsURLConnection conn =
                        (HttpsURLConnection) url.openConnection();
                if (conn != null) {
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setConnectTimeout(8 * 1000);
                    conn.setReadTimeout(8 * 1000);
                    conn.setUseCaches(false);
                    int responseCode = conn.getResponseCode();
                    // Answers other than 200 return null, which leaves the order pending; readLine
                    // drops the line breaks of the body.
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
                    conn.setConnectTimeout(8 * 1000);
                    conn.setReadTimeout(8 * 1000);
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
        } catch (final Exception e) {
            // Any exception, timeouts and runtime errors included, shows a toast on m_activity's
            // UI thread, and null is returned.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_activity, "校验订单失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same order_id pair that doInBackground sends and signs it with SignUtil.GetSign.
     */
    public String getSign(String orderId){
        String param = "order_id=" + orderId;
        return SignUtil.GetSign(param);
    }
    @Override
    protected void onPostExecute(String json) {

        if(json == null || json.equals("")) {
            // Without an answer the order stays pending for the next restore, and the chain stops,
            // since the first pending order is this one again.
            if(m_dialog == null)
                return;
            m_dialog.dismiss();
            return;
        }
        // The order leaves the pending list as soon as any body arrives, before parsing, so a
        // failure retcode or broken JSON drops it too, and the chain below moves on instead of
        // retrying it.
        OrderManager.RemoveOrderFromPending(m_orderId);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderId = m_orderId;

        try {
            JSONObject jsonObject = new JSONObject(json);
            int ret = jsonObject.getInt("retcode");
            if (ret == 0) {
                jsonObject = jsonObject.getJSONObject("order");
                // Only can_send equal to 1 counts as restorable; any other value only shows a
                // toast.
                if (jsonObject.getInt("can_send") == 1) {
                    orderInfo.productName = jsonObject.getString("item_name");
                    orderInfo.productId = jsonObject.getString("item_id");
                    // total_price is read as an int and divided by 100, so 1999 becomes 19.99.
                    float price = jsonObject.getInt("total_price")/(float)100;
                    Log.i(TAG, "Order ID: " + m_orderId +
                            "Item Name:" + orderInfo.productName +
                            "Item Id:" + orderInfo.productId);
                    Activity activity = UnityPlayer.currentActivity;
                    //通知游戏层恢复订单数据
                    if(activity instanceof IOrderAgent) {
                        IOrderAgent orderAgent = (IOrderAgent) activity;
                        orderAgent.onRestoreOrder(m_orderId, orderInfo.productId, orderInfo.productName, price, "");
                        Toast toast = Toast.makeText(m_activity, orderInfo.productName + " 订单已恢复", Toast.LENGTH_SHORT);
                        toast.show();
                        Log.i(TAG, "恢复订单:" + m_orderId);
                    }
                } else {
                    Toast.makeText(m_activity, "此订单没有进行支付,如有疑问请咨询客服", Toast.LENGTH_LONG).show();
                    Log.i(TAG, "订单支付失败:" + m_orderId);
                }
            } else {
                //通知订单处理失败
                int retCode = jsonObject.getInt("retcode");
                // A known description for the code is used first, and an empty one falls back to
                // the server's msg.
                String errCodeString = BasePlayerActivity.getDescriptionByRetCode(QueryType.CheckOrder, retCode);
                if(errCodeString.equals(""))
                    errCodeString = jsonObject.getString("msg");
                Toast toast = null;
                if(orderInfo.productName != null) {
                    toast = Toast.makeText(m_activity, orderInfo.productName + " 校验订单失败:" + errCodeString, Toast.LENGTH_LONG);
                }
                else
                    toast = Toast.makeText(m_activity,"校验订单失败:" + errCodeString, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (JSONException e) {
            // JSON errors are only printed, and the chain still continues below because the order
            // was already removed.
            e.printStackTrace();
        }
        // The same activity and dialog are passed on, and the return skips the dismiss so the
        // dialog stays up across the chain.
        if(m_restoreAll &&  OrderManager.pendingOrders.size() > 0)
        {
            StartTaskOnMainThread(m_activity,m_dialog, OrderManager.pendingOrders.get(0),m_restoreAll);//恢复下一个
            return;
        }

        // Reached when restoreAll is false or no pending orders remain.
        if(m_dialog == null)
            return;
        m_dialog.dismiss();
    }
}
