/*
 * Keeps an in-memory list of past purchase orders and mirrors it to a JSON file named
 * historyOrders in the app's data directory. The single instance is created lazily and loads that
 * file on first access. Each call that changes an order (both saveOrder overloads and cancelOrder)
 * then refreshes the attached list adapter and rewrites the whole file. A separate in-memory set
 * records which orders have already been re-checked, so each order triggers a restore at most once
 * per process. File paths come from UnityPlayer.currentActivity, so that activity must exist
 * before the instance is first used.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryOrderManager {

    public static String SERVICE_INFO = "";
    private static HistoryOrderManager m_Instance;

    private static String TAG = "HISTORY_ORDER";
    /**
     * Set by loadHistoryOrder before it touches the file, so through getInstance this is never
     * null, at worst an empty list.
     */
    ArrayList<HistoryOrderInfo> m_orders;
    /**
     * Ids already re-checked in this process; it lives only in memory, so it starts empty on every
     * launch.
     */
    ArrayList<String> m_checkedOrders = new ArrayList<String>();
    /**
     * May be null; flushHistoryList skips the refresh in that case.
     */
    public BaseAdapter currentAdapter;
    /**
     * When set, checkHistoryOrder calls this instead of the activity's restoreOrder, and the
     * callback receives no order id.
     */
    public restoreOrderFunc onRestoreOrder = null;

    /**
     * The first call also reads the history file, which needs the current Unity activity to get
     * the data directory.
     */
    public static HistoryOrderManager getInstance(){

        if(m_Instance == null)
        {
            m_Instance = new HistoryOrderManager();
            m_Instance.loadHistoryOrder();
        }

        return m_Instance;
    }

    public void cancelOrder(String orderId) {
        // An unknown id changes nothing, yet the adapter is still refreshed and the file still
        // rewritten.
        HistoryOrderInfo order = getOrder(orderId);
        if (order != null) {
            order.orderId = orderId;
            order.isCanceled = true;
        }
        flushHistoryList();
        saveAll();
    }

    public void checkHistoryOrder(Context context, String orderId) {
        if (m_checkedOrders.contains(orderId) == false) {
            if (this.onRestoreOrder != null) {
                this.onRestoreOrder.restoreOrder();
            } else {
                // The fallback needs the current activity to implement IOrderAgent and the passed
                // context to be an Activity; otherwise these casts throw ClassCastException.
                IOrderAgent agent = (IOrderAgent) UnityPlayer.currentActivity;
                agent.restoreOrder((Activity) context, orderId, "");
            }
            // Recorded whether or not the restore succeeds, so a second request for the same id in
            // this launch only shows the toast.
            m_checkedOrders.add(orderId);
        } else {
            Toast.makeText(UnityPlayer.currentActivity, "每个订单每次启动只能检查一次", Toast.LENGTH_SHORT).show();
        }
    }

    public void flushHistoryList() {
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    public HistoryOrderInfo getOrder(String orderId) {
        HistoryOrderInfo ret = null;
        if (m_orders != null) {
            // The loop never breaks, so if an id appears twice the later entry is returned; null
            // comes back when nothing matches.
            for (int i = 0; i < m_orders.size(); ++i) {
                HistoryOrderInfo order = m_orders.get(i);
                if (orderId.equals(order.orderId)) {
                    ret = order;
                }
            }
        }
        return ret;
    }

    public ArrayList<HistoryOrderInfo> getOrders() {
        return m_orders;
    }

    public boolean isOrderCanceled(String orderId) {
        // Unlike getOrder, this stops at the first match; an unknown id reports false.
        for (int i = 0; i < m_orders.size(); ++i) {
            HistoryOrderInfo order = m_orders.get(i);
            if (order.orderId.equals(orderId)) {
                return order.isCanceled;
            }
        }
        return false;
    }

    public boolean isOrderChecked(String orderId) {
        return m_checkedOrders.contains(orderId);
    }

    public boolean isOrderPayed(String orderId) {
        for (int i = 0; i < m_orders.size(); ++i) {
            HistoryOrderInfo order = m_orders.get(i);
            if (order.orderId.equals(orderId)) {
                return order.isPayed;
            }
        }
        return false;
    }

    /**
     * An order that is not in the history counts as within the week, so true is returned.
     */
    boolean isOrderWithinWeek(String orderId) {
        HistoryOrderInfo order = getOrder(orderId);
        if (order != null) {
            return order.withinWeek();
        }
        return true;
    }

    void loadHistoryOrder() {
        // Reset before reading so a missing or unreadable file leaves an empty list instead of
        // null.
        m_orders = new ArrayList<HistoryOrderInfo>();
        String path = UnityPlayer.currentActivity.getApplicationInfo().dataDir;
        try {
            FileInputStream in = new FileInputStream(path + "/historyOrders");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded with the platform default charset; an empty file keeps the empty
            // list.
            String content = new String(out.toByteArray());
            if (content.length() > 0) {
                m_orders = parseOrderJson(content);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ArrayList<HistoryOrderInfo> parseOrderJson(String json) throws JSONException {

        ArrayList<HistoryOrderInfo> orders = new ArrayList<HistoryOrderInfo>();
        // Each entry must have orderId, productName, timeTick, isPayed and isCanceled under a
        // top-level orders array; a missing key or wrong type throws JSONException, which
        // loadHistoryOrder catches, leaving the list empty. Example: one entry with orderId a,
        // timeTick 5, isPayed true and isCanceled false yields a single paid, uncanceled order.
        JSONObject obj = new JSONObject(json);
        JSONArray orderArray = obj.getJSONArray("orders");

        for (int k = 0; k < orderArray.length(); ++k) {
            JSONObject orderObj = orderArray.getJSONObject(k);
            String orderId = orderObj.getString("orderId");
            String productName = orderObj.getString("productName");
            long timeTick = orderObj.getLong("timeTick");
            boolean payFlag = orderObj.getBoolean("isPayed");
            boolean cancelFlag = orderObj.getBoolean("isCanceled");
            HistoryOrderInfo order = new HistoryOrderInfo();
            order.orderId = orderId;
            order.productName = productName;
            order.timeTick = timeTick;
            order.isPayed = payFlag;
            order.isCanceled = cancelFlag;
            orders.add(order);
        }

        return orders;
    }

    public void saveAll() {
        String path = UnityPlayer.currentActivity.getApplicationInfo().dataDir;
        try {
            if (m_orders != null) {
                // Truncates and rewrites the whole file on every save, in the layout
                // parseOrderJson reads back; a failure is only printed, so memory and disk can
                // drift apart.
                FileOutputStream out = new FileOutputStream(path + "/historyOrders");
                out.write(toOrderJson(m_orders).getBytes());
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveOrder(String orderId, String productName, boolean isPayed) {
        HistoryOrderInfo order = getOrder(orderId);
        // A new id is appended with only id, name and paid flag set; an existing entry keeps its
        // timeTick and canceled flag.
        if (order == null) {
            order = new HistoryOrderInfo();
            order.orderId = orderId;
            order.productName = productName;
            order.isPayed = isPayed;
            m_orders.add(order);
        } else {
            order.productName = productName;
            order.isPayed = isPayed;
        }
        flushHistoryList();
        saveAll();
    }

    public void saveOrder(String orderId, boolean isPayed) {
        HistoryOrderInfo order = getOrder(orderId);
        // This overload never adds an entry: an unknown id only triggers the refresh and the save.
        if (order != null) {
            order.orderId = orderId;
            order.isPayed = isPayed;
        }
        flushHistoryList();
        saveAll();
    }

    public void showHistoryOrders() {
        Intent intent = new Intent();
        intent.setClass(UnityPlayer.currentActivity, HistoryOrderActivity.class);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * Writes every order as one object inside the orders array, so the output loads back through
     * parseOrderJson.
     */
    String toOrderJson(ArrayList<HistoryOrderInfo> orders) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        obj.put("orders", array);

        for (int i = 0; i < orders.size(); ++i) {
            HistoryOrderInfo order = orders.get(i);
            JSONObject item = new JSONObject();
            item.put("orderId", order.orderId);
            item.put("productName", order.productName);
            item.put("timeTick", order.timeTick);
            item.put("isPayed", order.isPayed);
            item.put("isCanceled", order.isCanceled);
            array.put(item);
        }

        return obj.toString();
    }

    /**
     * Callback used by checkHistoryOrder in place of the activity-based restore.
     */
    public interface restoreOrderFunc {
        void restoreOrder();
    }
}
