/*
 * Tells the server that an order has been delivered and, when it answers with retcode 0, saves the
 * order to HistoryOrderManager with a true flag and drops it from OrderManager's pending list.
 * doInBackground sends a signed GET to OrderConfig.CONFIRM_URL and then runs ParseJson on the same
 * background thread. Nothing is returned to the UI thread and there is no retry, so any failed
 * request leaves the order pending.
 */
package com.dallania.sdkbridge.order.https_task;

import android.os.AsyncTask;
import android.util.Log;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.SignUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmTask extends AsyncTask<String, Void, Void> {
	
	static String TAG = "RequestPrivacyInfo";
	
	/**
	 * Set at the start of doInBackground and read by ParseJson, which runs later on the same
	 * background thread.
	 */
	String m_orderId ="";
	
	/**
	 * @function ParseJson
	 * @description: 解析result中Json内容
	 * @param result 从网络上下载的内容
	 */
	void ParseJson(String result) {
		try {
			JSONObject jsonobj = new JSONObject(result);
			// msg is read before retcode, so a response without msg throws here and the order
			// stays pending.
			String  msg= jsonobj.getString("msg");
			Log.i(TAG, "confirm done. msg: " +msg);
			// Only a confirmed order is marked paid and leaves the pending list.
			if (jsonobj.getInt("retcode") == 0) {
				HistoryOrderManager.getInstance().saveOrder(m_orderId,true);
				OrderManager.RemoveOrderFromPending(m_orderId);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    @Override
    protected Void doInBackground(String... str) {
    	
    	m_orderId = str[0];

		String url = OrderConfig.CONFIRM_URL;
		
		// An empty CONFIRM_URL turns confirmation off: no request is made and the order is left as
		// it is.
		if(url.equals("")){
			return null;
		}
		String sign = getSign(str[0]);
		// No sendid is appended here; the signature still covers only order_id.
		String param = "order_id=" + str[0] + "&sign=" + sign;
		Log.i(TAG, "check order: " + str[0]);
		
		try {
			URL requestUrl = new URL(url + "?" + param);
            
			HttpURLConnection con = null;
			String result = null;
			
			if (OrderManager.isHttps(url)){
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, null, null);
				// Sets the same kind of process-wide default TLS factory as the check tasks,
				// before this connection is opened.
				HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
				con = (HttpsURLConnection) requestUrl.openConnection();
				
				if(con != null){
					con.setRequestMethod("GET");
					con.setRequestProperty("Charset", "UTF-8");
					con.setConnectTimeout(6000);// 连接超时 单位毫秒
					con.setReadTimeout(6000);// 读取超时 单位毫秒
					con.setUseCaches(false);
					// A non-200 status returns without parsing, so the order keeps its pending
					// state.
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
					result = buffer.toString();
						
				}else{
					return null;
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
					result = buffer.toString();
						
				}else{
					return null;
				}
			}
			
			
			
			// result is non-null here, because each branch either filled it or returned early.
			ParseJson(result);
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		
		// The task always returns null and onPostExecute is not overridden, so the caller learns
		// nothing about the outcome.
		return null;
	}

	/**
	 * Signs order_id=<id> with SignUtil, the same input the check tasks sign.
	 */
	public String getSign(String order){

		String signstr = "order_id="+order;
		return SignUtil.GetSign(signstr);
	}

}
