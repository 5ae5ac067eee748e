/*
 * Fetches a signed GET response from a fixed HTTPS endpoint in the background and hands the body
 * text to a caller-supplied handler. StartTaskOnMainThread waits one second on a Timer thread,
 * then builds and executes the task on the Unity activity's UI thread. doInBackground builds a
 * query from pay_id, feature and category, adds a signature from getSign, and returns the joined
 * response lines or null. onPostExecute then dismisses the dialog and calls the handler only for a
 * non-empty result.
 */
package com.dallania.sdkbridge.config;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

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

/**
 * Takes no input and reports no progress; the String result is the response body, or null on any
 * failure.
 */
public class OtherDataTask extends AsyncTask<Void, Void, String> {
	
	

	static String TAG="ORDER";
	
	static String _domain="api.example";
	
	static String _api="yqqs/other";
 
	
	/**
	 * May be null; when set, it is dismissed on both the success and the failure path of
	 * onPostExecute.
	 */
	Dialog dialog;
	String feature;
	String category;
	int pay_id;
	
	/**
	 * May be null, in which case a successful result is dropped.
	 */
	IDataHandler handler;
	
	
	
	public OtherDataTask(Dialog dialog,int pay_id,String feature,String category,IDataHandler handler){
		
		this.dialog=dialog;
		this.pay_id=pay_id;
		this.feature=feature;
		this.category=category;
		
		this.handler=handler;
		
	}
	
	public static void StartTaskOnMainThread(final Dialog dialog,final int pay_id,final String feature,final String category,final IDataHandler handler) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling inside the single run lets the timer thread end once the task has
				// been posted.
				timer.cancel();
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						OtherDataTask task=new OtherDataTask(dialog, pay_id, feature, category,handler);
						task.execute();
					}
				});
			}
		}, 1000);
	}
	
	
	
	@Override
	protected String doInBackground(Void... arg0) {

		
		try {

			 
			String httpStr="https://"+_domain+"/"+_api;
			 

			
			// The signature covers the same three parameters in the same order, without the sign
			// field itself.
			String sign=getSign();

			String paramStr="pay_id="+pay_id+"&feature="+feature+"&category="+category+"&sign="+sign;

			Log.i(TAG,httpStr+"?"+paramStr);
		
			URL url = new URL(httpStr+"?"+paramStr);


			HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
			if (connection != null) {
				
				connection.setRequestMethod("GET");
				// 设置超时的时间，并访问服务器
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setConnectTimeout(6000);
				connection.setReadTimeout(6000);
				connection.setUseCaches(false);

				
				// Any status other than 200 returns null, which onPostExecute handles the same way
				// as a network error.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStreamReader in = new InputStreamReader(connection.getInputStream());
					BufferedReader buffer = new BufferedReader(in);
					String inputLine = null;
					StringBuffer resultData = new StringBuffer();
					// readLine strips line breaks, so a multi-line body comes back as one string
					// with its lines run together.
					while ((inputLine = buffer.readLine()) != null) {
						resultData.append(inputLine);
					}
					in.close();
					buffer.close();
					connection.disconnect();// 关闭连接
					return resultData.toString();
				} else {
					return null;
				}
			}
 
		} catch (MalformedURLException e) {
			Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
			 
			e.printStackTrace();
		} catch (IOException e) {
			 
			e.printStackTrace();
		}

		// Reached after a caught exception, or when openConnection gives null.
		return null;
	}
	
	/**
	 * For example, pay_id=3, feature=a, category=b signs the text "pay_id=3&feature=a&category=b".
	 */
	public String getSign() {
		String paramStr="pay_id="+pay_id+"&feature="+feature+"&category="+category;
		return SignUtil.GetSign(paramStr);
	}
	
	
	@Override
	protected void onPostExecute(String result) {

		// A null result and an empty body are treated alike: a toast is shown, the dialog closes,
		// and the handler is not called.
		if (result == null || result.equals("")) {

			Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
			if (dialog != null) {
				dialog.dismiss();
			}
			return;
		}

		
		if (dialog != null) {
			dialog.dismiss();
		}
		
		if(handler!=null){
			handler.HandleData(result);
		}

	}
	
	
	public interface IDataHandler{
		void HandleData(String data);
	}
	

}
