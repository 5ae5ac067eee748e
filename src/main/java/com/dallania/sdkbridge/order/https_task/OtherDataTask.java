/*
 * Fetches extra data from the order server with a signed GET request off the UI thread and passes
 * the response body to a callback. StartTaskOnMainThread waits 200 ms on a Timer thread, then
 * creates and runs the task on the Unity activity's UI thread, where AsyncTask must be started.
 * doInBackground builds the query from pay_id, feature and category plus a signature over those
 * three pairs. It picks HTTPS or plain HTTP by the base URL and returns the body only for HTTP
 * 200, otherwise null. onPostExecute dismisses the dialog and calls the handler for a non-empty
 * body, or shows a failure toast.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.SignUtil;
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

public class OtherDataTask extends AsyncTask<Void,Void,String> {

    /**
     * Optional dialog, dismissed when the request ends; null is allowed and skipped everywhere.
     */
    Dialog dialog;
    int pay_id;
    String feature;
    String category;
    static String TAG = "ORDER";
    /**
     * Receives the response body on the UI thread; when null, the result is dropped.
     */
    IDataHandler handler;
    /**
     * HandleData is called at most once per task, and only with a non-null, non-empty body.
     */
    public interface IDataHandler{
        public void HandleData(String data);
    }

    public OtherDataTask(Dialog dialog,int pay_id,String feature,String category,IDataHandler handler) {
        this.dialog = dialog;
        this.pay_id = pay_id;
        this.feature = feature;
        this.category = category;
        this.handler = handler;
    }

    /**
     * Can be called from any thread, because the task is created and executed on the UI thread
     * after a 200 ms delay.
     */
    public static void StartTaskOnMainThread(final Dialog dialog,final int pay_id, final String feature,final String category,final IDataHandler handler){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the timer inside its only run lets the Timer's background thread
                // finish.
                timer.cancel();
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh task is built on every call because an AsyncTask instance can be
                        // executed only once.
                        OtherDataTask task = new OtherDataTask(dialog, pay_id, feature, category, handler);
                        task.execute();
                    }
                });
            }
        },200);
    }


    @Override
    protected String doInBackground(Void... voids) {
        String baseUrl = OrderConfig.DATA_URL;
        String sign = getSign();
        // The sign pair goes last and covers the first three pairs in the same order, e.g.
        // pay_id=3, feature=f, category=c gives "pay_id=3&feature=f&category=c&sign=" followed by
        // the signature.
        String params = "pay_id="+pay_id+"&feature="+feature+"&category="+category+"&sign="+sign;
        Log.i(TAG,"request other data");
        try {
            URL url = new URL(baseUrl+"?"+params);
            if(OrderManager.isHttps(baseUrl)){
                SSLContext sc = SSLContext.getInstance("TLS");
                // default trust managers: the server certificate is validated
                sc.init(null, null, null);
                // setDefaultSSLSocketFactory is static, so it applies to every HttpsURLConnection
                // created afterwards in the process, not only this one.
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                if(httpsURLConnection!=null){
                    httpsURLConnection.setRequestMethod("GET");
                    httpsURLConnection.setRequestProperty("Charset", "UTF-8");
                    // A connect or read timeout after 6 s throws IOException, which is handled by
                    // the catch below.
                    httpsURLConnection.setConnectTimeout(6000);
                    httpsURLConnection.setReadTimeout(6000);
                    httpsURLConnection.setUseCaches(false);

                    // A non-200 status skips reading and falls through to return null, which
                    // onPostExecute treats as failure.
                    if(httpsURLConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStreamReader inputStreamReader = new InputStreamReader(httpsURLConnection.getInputStream());
                        BufferedReader reader = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer();
                        String line = "";
                        // readLine drops line terminators, so a body of "a\nb" is returned as
                        // "ab".
                        while((line=reader.readLine())!=null){
                            sb.append(line);
                        }
                        String result = sb.toString();


                        inputStreamReader.close();
                        reader.close();
                        httpsURLConnection.disconnect();
                        return result;
                    }
                }
            }else {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                if(connection!=null){
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(6000);
                    connection.setUseCaches(false);

                    if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
                        BufferedReader reader = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer();
                        String line = "";
                        while((line=reader.readLine())!=null){
                            sb.append(line);
                        }
                        String result = sb.toString();
                        inputStreamReader.close();
                        reader.close();
                        connection.disconnect();
                        return result;
                    }
                }
            }
        }catch (MalformedURLException e){
            Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
            if(dialog!=null)dialog.dismiss();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if(dialog!=null)dialog.dismiss();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            if(dialog!=null)dialog.dismiss();
        } catch (KeyManagementException e) {
            e.printStackTrace();
            if(dialog!=null)dialog.dismiss();
        }
        return null;
    }

    /**
     * Builds the same three pairs as the request, without the sign pair, and signs them with
     * SignUtil.GetSign.
     */
    public String getSign(){
        String origin = "pay_id="+pay_id+"&feature="+feature+"&category="+category;
        return SignUtil.GetSign(origin);
    }

    @Override
    protected void onPostExecute(String result) {
        // Null covers non-200 and exceptions, and empty covers a 200 response with no body; both
        // skip the handler.
        if(result == null || result.equals("")){
            Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
            if(dialog!=null)
                dialog.dismiss();
            return;
        }
        if(dialog!=null)
            dialog.dismiss();

        if(handler!=null)
            handler.HandleData(result);
    }
}
