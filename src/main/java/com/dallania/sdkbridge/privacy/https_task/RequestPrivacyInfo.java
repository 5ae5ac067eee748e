/*
 * A one-shot background GET: startRequestPrivacyTask passes the URL to AsyncTask.execute, and
 * doInBackground returns the response body with its lines joined.
 */
package com.dallania.sdkbridge.privacy.https_task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a privacy JSON file with a GET. The body, or null on any failure, reaches onPostExecute.
 */
public class RequestPrivacyInfo extends AsyncTask<String, Void, String> {
    private static final String TAG = "RequestPrivacyInfo";

    public void startRequestPrivacyTask(Context context, String url) {
        // The context is not used, and an AsyncTask instance can be executed only once, so a
        // second call on the same task throws IllegalStateException.
        execute(url);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setReadTimeout(6 * 1000);
            conn.setUseCaches(false);
            // Any status other than 200 gives null before the body is read.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                // readLine drops line breaks, so a body spread over several lines arrives as one
                // line.
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            }
            conn.disconnect();
            return body.toString();
        } catch (IOException e) {
            Log.i(TAG, "request failed: " + e);
            return null;
        }
    }
}
