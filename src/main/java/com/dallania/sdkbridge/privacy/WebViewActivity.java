/*
 * Shows one privacy document, opened from a link in the consent dialog with name, url and key
 * extras. onCreate reads the extras before calling initView, because initView loads the URL at
 * once. The close button finishes the activity, and onDestroy detaches and destroys the WebView.
 */
package com.dallania.sdkbridge.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dallania.sdkbridge.R;

public class WebViewActivity extends Activity {
    private final String TAG = "privacy";
    public static final String USER_AGREEMENT = "user_agreement";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String CHILDREN_PROTECT = "children_protect";
    String url = "";
    String name = "";
    String key = "";


    private Button closeButton;
    private FrameLayout web_view_container;
    private WebView web_view;


    private void initView() {
        closeButton = findViewById(R.id.web_view_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        web_view_container = findViewById(R.id.web_view_container);
        // The WebView is created in code and added to the container, so onDestroy must remove and
        // destroy it.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);
        // Appends the current time as a query string, so each opening requests a distinct URL.
        web_view.loadUrl(url + "?" + System.currentTimeMillis());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            url = intent.getStringExtra("url");
            key = intent.getStringExtra("key");
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before destroy is called.
        web_view_container.removeAllViews();
        web_view.destroy();
    }
}
