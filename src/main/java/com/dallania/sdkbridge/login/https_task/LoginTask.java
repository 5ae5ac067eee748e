/*
 * Exchanges a login code for an account id and passes that id to the running Unity activity.
 * StartTaskOnMainThread waits 200 ms on a Timer thread and then starts the task on the UI thread,
 * which is where AsyncTask must be executed. doInBackground sends the code as a GET query to the
 * configured loginUrl. It returns the response body, or null on a non-200 status or an I/O error.
 * onPostExecute dismisses the progress dialog and reads the id through ParseUid. When an id is
 * found, it calls setUid and then onLogin on the activity if that activity implements ILoginAgent;
 * each failure path ends in a toast instead.
 */
package com.dallania.sdkbridge.login.https_task;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.login.ILoginAgent;
import com.dallania.sdkbridge.order.OrderManager;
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

public class LoginTask extends AsyncTask<String, Void, String>
{
	static String TAG = "SdkBridge";
    /**
     * Progress dialog supplied by the caller; it may be null, and onPostExecute dismisses it
     * whatever the outcome.
     */
    private ProgressDialog dialog;

    public LoginTask(ProgressDialog pd) {
        this.dialog = pd;
    }

    public static void StartTaskOnMainThread(final ProgressDialog dialog, final String token)
    {
        Timer timer=new Timer();
        TimerTask task=new TimerTask() {
            public void run() {
                // Cancelling inside the task makes the timer one-shot and lets its background
                // thread end after this single run.
                timer.cancel();
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new LoginTask(dialog).execute(token);
                    }
                });

            }

        };

        // The delay is 200 milliseconds; the login task is only created once it elapses.
        timer.schedule(task, 200l);
    }

    /**
     * Runs on the UI thread from onPostExecute, which is why it can show a toast directly. For
     * {"retcode":0,"third_account":"abc"} it returns "abc". For a non-zero retcode it toasts that
     * code and returns null. Any JSONException, such as a missing key or a body that is not JSON,
     * is printed and also yields null.
     */
    String ParseUid(String jsonStr)
    {

        Log.i(TAG, "Json String: "+jsonStr);
        String uid=null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            int retcode = json.getInt("retcode");
            if (retcode == 0)
            {
                uid = json.getString("third_account");
                Log.i(TAG, "Order ID: "+uid);

            }
            else
            {
                Toast.makeText(UnityPlayer.currentActivity, "登录错误:" + json.getInt("retcode"), Toast.LENGTH_SHORT).show();
                Log.i(TAG, "error, msg:"+json.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uid;
    }

    @Override
    protected String doInBackground(String... params) {
        // The single parameter is the token passed in by StartTaskOnMainThread.
        String code = params[0];
        String loginUrl = SdkConfig.getInstance().getAppParam("loginUrl");

        // Uri.encode percent-encodes the code, so a code "a b" becomes code=a%20b; time is the
        // current epoch milliseconds.
        String dataStr = "code=" + Uri.encode(code) + "&time=" + System.currentTimeMillis();
        Log.i(TAG, loginUrl+"?"+dataStr);
        try {
        	
        	URL requestUrl = new URL(loginUrl+"?"+dataStr);
        	
             // The HTTPS and HTTP branches are identical apart from the connection type, which
             // OrderManager.isHttps chooses from loginUrl.
             if (OrderManager.isHttps(loginUrl))
             {
     			 HttpsURLConnection conn = (HttpsURLConnection) requestUrl.openConnection();
     			 if (conn != null)
     			 {
     				 
     				 conn.setRequestMethod("GET");
     				 conn.setRequestProperty("Charset", "UTF-8");
     				 // Both limits are 9000 ms; a timeout surfaces as an IOException, is caught
     				 // below, and the task returns null.
     				 conn.setConnectTimeout(9 * 1000);
     				 conn.setReadTimeout(9 * 1000);
     				 conn.setUseCaches(false);
     				 // Only a 200 status reads the body; any other status returns null, which
     				 // onPostExecute treats as a network failure.
     				 if (conn.getResponseCode() == 200)
     				 {
     					 InputStreamReader ir = new InputStreamReader(conn.getInputStream());
     					 BufferedReader reader = new BufferedReader(ir);
     					 StringBuffer buffer = new StringBuffer();
     					 String line;
     					 // readLine drops line breaks, so a multi-line body comes back as one
     					 // joined line.
     					 while ((line = reader.readLine()) != null)
     					 {
     						 buffer.append(line);
     					 }
     					 ir.close();
     					 reader.close();
     					 conn.disconnect();
     					 
     					 return buffer.toString();
     				 }
     				 return null;
     			 }
             }
             else
             {
            	 HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            	 if (conn != null)
                 {
            		 	
                     conn.setRequestMethod("GET");
                     conn.setRequestProperty("Charset", "UTF-8");
                     conn.setConnectTimeout(9 * 1000);
                     conn.setReadTimeout(9 * 1000);
                     conn.setUseCaches(false);
                     if (conn.getResponseCode() == 200)
                     {
                         InputStreamReader ir = new InputStreamReader(conn.getInputStream());
                         BufferedReader reader = new BufferedReader(ir);
                         StringBuffer buffer = new StringBuffer();
                         String line;
                         while ((line = reader.readLine()) != null)
                         {
                             buffer.append(line);
                         }
                         ir.close();
                         reader.close();
                         conn.disconnect();
                         
                         return buffer.toString();
                     }
                     return null;
                 }
             }

        } catch (MalformedURLException e) {
        	Log.i(TAG, "MalformedURLException: "+e.toString());
        	
        	// doInBackground runs on a worker thread, so the toast is posted to the UI thread.
        	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
        		public void run() {
        			Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
        		}
        	});
        	
            e.printStackTrace();
        } catch (IOException e) {

            // I/O failures, including timeouts, are only printed; the null returned below makes
            // onPostExecute show the failure toast.
            e.printStackTrace();
        }
       
        return null;

    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread with the value returned by doInBackground.
        Log.i(TAG, "onPostExecute, dialog:"+dialog);
        if (dialog != null) {
        	dialog.dismiss();
		}
        // A null or empty body means the request failed or returned nothing, so parsing is
        // skipped.
        if (result == null || "".equals(result)) {
        	Log.i(TAG, "request json is null");
        	Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        String uid = ParseUid(result);
        if ((uid == null) || uid.equals(""))
        {
        	Log.i(TAG, "request uid is null");
            Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
        }
        else 
        {
            // setUid receives both the id and the raw JSON before onLogin is called; an activity
            // that does not implement ILoginAgent gets neither call.
            if (UnityPlayer.currentActivity instanceof ILoginAgent)
            {
                ((ILoginAgent)UnityPlayer.currentActivity).setUid(uid, result);
                ((ILoginAgent)UnityPlayer.currentActivity).onLogin(uid);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
