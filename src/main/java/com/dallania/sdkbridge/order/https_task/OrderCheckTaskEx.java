/*
 * Checks a placed order against the query endpoint on a timed retry loop and, once the server
 * marks it deliverable, hands the order id and item id to the current activity through
 * IOrderAgent.confirmOrder. The static StartTaskOnMainThread delays each attempt with a one-shot
 * Timer and starts the task on the UI thread. doInBackground fetches the signed query result off
 * that thread, and onPostExecute decides between confirming, retrying with one attempt fewer, or
 * sending onPayFail to Unity. The ProgressDialog travels with each attempt and is closed on the
 * final outcome.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderInfo;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.SignUtil;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckTaskEx extends AsyncTask<String, Void, String> {


	
	private String m_orderId;
	private ProgressDialog m_dialog;
	private Context m_context;
	/**
	 * Remaining attempts after the current one, set to count - 1; onPostExecute retries only while
	 * it stays positive.
	 */
	private int m_count;
	/**
	 * Carried into each retry; it sets the upper bound of the delay, clamped to 1..5.
	 */
	private int m_time_count;
	static String TAG="OrderCheckTaskEx";
	
	public OrderCheckTaskEx(Context context, ProgressDialog pd, 
			int count,int time_count){
		m_context = context;
		m_dialog = pd;
		m_count = count - 1;
		m_time_count = time_count;
	}
	
	public static void StartTaskOnMainThread(final ProgressDialog dialog, final String orderId,final int count)
	{
		// Uses 5 as time_count, the top of the clamped range.
		StartTaskOnMainThread(dialog,orderId,count,5);
	}
	public static void StartTaskOnMainThread(final ProgressDialog dialog, final String orderId,final int count,final int time_count) {

		// Delay formula: clamp time_count to 1..5, subtract count, scale to ms, then bound to
		// 1000..4000. With time_count 5 and count 2 this gives 3000; with count 0 it gives 5000,
		// cut to 4000.
		int time = Math.min(Math.max(1000, (Math.min(Math.max(1, time_count), 5) - count) * 1000), 4000);
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			 
				@Override
				public void run() {
					// Stops the Timer's background thread once its one scheduled run has started.
					timer.cancel();
					// The new task is built and executed on the UI thread, as AsyncTask requires,
					// with the current Unity activity as its context.
					UnityPlayer.currentActivity.runOnUiThread( new Runnable()
				    {
						@Override
						public void run() {
					        OrderCheckTaskEx task = new OrderCheckTaskEx(UnityPlayer.currentActivity,dialog ,count,time_count);
					        task.execute(orderId);
						}
				    });
				}
			}, time);
	}
	
	@Override
	protected String doInBackground(String... str) {
		// Stored so onPostExecute can confirm the order or pass the id to the next attempt.
		m_orderId = str[0];
		String url = OrderConfig.QUERY_URL;
		String sign = getSign(str[0]);
		// Only order_id goes into the signature; sendid from OrderManager rides along unsigned.
		String param = "order_id=" + str[0] + "&sign=" + sign + "&sendid=" + OrderManager.getOrderIndex();
		Log.i(TAG, "check order: " + str[0]);
		
		
		try {
			URL requestUrl = new URL(url + "?" + param);
			HttpURLConnection con = null;
			// The HTTPS and HTTP branches send an identical GET; only the HTTPS branch sets up TLS
			// first.
			if (OrderManager.isHttps(url)){
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, null, null);
				// Sets a process-wide default TLS factory with the platform's default managers
				// before this connection is opened.
				HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
				con = (HttpsURLConnection) requestUrl.openConnection();
				if(con != null){
					con.setRequestMethod("GET");
					con.setRequestProperty("Charset", "UTF-8");
					con.setConnectTimeout(6000);// 连接超时 单位毫秒
					con.setReadTimeout(6000);// 读取超时 单位毫秒
					con.setUseCaches(false);
					// Any status other than 200 gives null, so the attempt counts as failed and
					// may be retried.
					if(con.getResponseCode() !=200){
					         return null ;
					}
					InputStreamReader input = new InputStreamReader(con.getInputStream());
					BufferedReader bufReader = new BufferedReader(input);
					String line = "";
					StringBuffer buffer = new StringBuffer();
					// The body is concatenated line by line without newlines.
					while((line=bufReader.readLine()) !=null) {
					         buffer.append(line);
					}
					input.close();
					bufReader.close();
					con.disconnect();
					return buffer.toString();
				}
			}else{
				con = (HttpURLConnection) requestUrl.openConnection();
				if(con != null){
					con.setRequestMethod("GET");
					con.setRequestProperty("Charset", "UTF-8");
					con.setConnectTimeout(6000);// 连接超时 单位毫秒
					con.setReadTimeout(6000);// 读取超时 单位毫秒
					con.setUseCaches(false);
					if(con.getResponseCode() !=200){
					         return null ;
					}
					InputStreamReader input = new InputStreamReader(con.getInputStream());
					BufferedReader bufReader = new BufferedReader(input);
					String line = "";
					StringBuffer buffer = new StringBuffer();
					while((line=bufReader.readLine()) !=null) {
					         buffer.append(line);
					}
					input.close();
					bufReader.close();
					con.disconnect();
					return buffer.toString();
				}
			} 	
			
		
		}catch (MalformedURLException e) {
			// Toasts must be shown from the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(m_context, "校验订单失败,请检查网络", Toast.LENGTH_SHORT).show();
				}
			});
			e.printStackTrace();
		} catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
			e.printStackTrace();
		}
		// All caught exceptions fall through to here, so a failure always reaches onPostExecute as
		// null.
		return null;
	}
	
	
	/**
	 * Builds and signs order_id=<id> with SignUtil.
	 */
	public String getSign(String order) {
		String signstr = "order_id=" + order;
		return SignUtil.GetSign(signstr);
	}
	
	@Override
	protected void onPostExecute(String result) {
		// With no body, retry if attempts remain; otherwise send onPayFail, show the lost-order
		// warning and dismiss the dialog.
		if(result == null || result.equals("")){
			// The decremented m_count is passed on and decremented once more in the next
			// constructor, so count 2 yields two attempts (m_count 1, then 0).
			if (m_count > 0)
				StartTaskOnMainThread(m_dialog, m_orderId, m_count,m_time_count);
			else {
				UnityCaller.sendMessage("onPayFail", "");
				Toast.makeText(m_context, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
				if (m_dialog != null)
					m_dialog.dismiss();
			}
			return;
		}
		// Product fields stay unset until the response reports the order as deliverable.
		OrderInfo info = new OrderInfo();
		info.orderId = m_orderId;
		try {
			JSONObject jsonObj = new JSONObject(result);
			int retcode = jsonObj.getInt("retcode");
			if(retcode == 0){		
				JSONObject order = jsonObj.getJSONObject("order");
				int canSend = order.getInt("can_send");
				// A known but undeliverable order is retried like a missing response, and the
				// failure is logged on every attempt.
				if(canSend != 1){
					if (m_count > 0)
						StartTaskOnMainThread(m_dialog, m_orderId, m_count,m_time_count);
					else{
						UnityCaller.sendMessage("onPayFail", "");
						Toast.makeText(m_context, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
						if (m_dialog != null)
							m_dialog.dismiss();
					}
					Log.i(TAG, "此订单支付失败:" + info.orderId);			
					
				}else{
					info.productName = order.getString("item_name");
					info.productId = order.getString("item_id");
					order.getInt("total_price");//单位分
					((IOrderAgent)UnityPlayer.currentActivity).confirmOrder(m_orderId, info.productId);
					// A confirmed order schedules no further attempt.
					if (m_dialog == null) return;
					m_dialog.dismiss();
				}
			}else{
				int code = jsonObj.getInt("retcode");
				// A description mapped from the retcode wins; an empty mapping falls back to the
				// server's msg field.
				String msg = BasePlayerActivity.getDescriptionByRetCode(QueryType.CheckOrder, code);
				if (msg.equals("")) msg = jsonObj.getString("msg");
				Toast toast;
				if(info.productName != null){
					toast = Toast.makeText(m_context,  info.productName+ " 校验订单失败:"+ msg, Toast.LENGTH_LONG);
				}else{
					toast = Toast.makeText(m_context, "校验订单失败:"+ msg, Toast.LENGTH_LONG);
				}
				toast.show();
				
				// A toast appears on every attempt, while onPayFail goes to Unity only once the
				// attempts are used up.
				if (m_count > 0) {
					Log.i("Unity", "count : "+m_count);
					StartTaskOnMainThread(m_dialog, m_orderId, m_count,m_time_count);
				}else{
					UnityCaller.sendMessage("onPayFail", "");
					if (m_dialog == null) return;
					m_dialog.dismiss();
				}
			}
		}catch (JSONException e) {
			// Invalid JSON or a missing key stops the loop here without another attempt.
			e.printStackTrace();
		}
	}
}
