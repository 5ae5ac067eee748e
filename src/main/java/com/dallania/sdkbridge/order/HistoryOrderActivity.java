/*
 * Shows the history order list in a ListView backed by HistoryOrderAdapter, together with a
 * service info text and a close button. The activity publishes its adapter as
 * HistoryOrderManager's currentAdapter in onCreate, onStart and onResume. It sets that field back
 * to null in onPause, onStop and onDestroy, so the manager holds the adapter only while this
 * screen is in the foreground. Both the close button and the home item finish the activity.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallania.sdkbridge.R;

public class HistoryOrderActivity extends Activity {
    private ListView listView;
    private BaseAdapter _historyAdapter;
    
    /**
     * Same object as this; assigned in onCreate and used by the close button listener.
     */
    private HistoryOrderActivity mActivity;

    void initCloseButton() {
        Button button = findViewById(R.id.close_button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HistoryOrderActivity.this.mActivity.finish();
            }


        });

    }

    void  initServiceInfo() {
        // The text comes from a static string on HistoryOrderManager rather than from resources.
        String str = HistoryOrderManager.SERVICE_INFO;
        TextView serviceDesc = findViewById(R.id.tx_service_desc);

        serviceDesc.setText(str);

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_order_main);

        mActivity = this;
        listView = findViewById(R.id.listView);

        _historyAdapter = new HistoryOrderAdapter(this, R.layout.history_order_item);
        // Registered right away, so the manager already holds the adapter before onStart runs.
        HistoryOrderManager.getInstance().currentAdapter = _historyAdapter;
        listView.setAdapter(_historyAdapter);

        initServiceInfo();
        initCloseButton();
    }

    @Override
    protected void onDestroy() {
        HistoryOrderManager.getInstance().currentAdapter = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Cleared on pause, not only on stop, so a partly covered screen is not registered;
        // onResume registers it again.
        HistoryOrderManager.getInstance().currentAdapter = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HistoryOrderManager.getInstance().currentAdapter = _historyAdapter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        HistoryOrderManager.getInstance().currentAdapter = _historyAdapter;
    }

    @Override
    protected void onStop() {
        HistoryOrderManager.getInstance().currentAdapter = null;
        super.onStop();
    }
}
