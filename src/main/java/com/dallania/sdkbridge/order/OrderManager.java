/*
 * Tracks orders whose payment is not yet confirmed as a static list of order ids, stored with Java
 * object serialization in a file named pendingOrders in the app data directory. Loading replaces
 * the in-memory list, saving writes a de-duplicated copy, and removal edits memory and then saves.
 * The checkOrder methods show a progress dialog and pass it, with an order id, to
 * BasePlayerActivity.doCheckOrder, so the current Unity activity must be a BasePlayerActivity.
 * Canceling an order and restoring an in-flight payment go through HistoryOrderManager.
 */
package com.dallania.sdkbridge.order;

import android.app.ProgressDialog;
import android.util.Log;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.config.SdkConfig;
import com.unity3d.player.UnityPlayer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class OrderManager {

    static String DIM = ";";
    static String TAG = "OrderManager";
    public static OrderManager m_Instance;
    private static int m_orderIndex = 0;
    /**
     * The parameterless checkOrder only ever looks at index 0, treated as the oldest pending
     * order.
     */
    public static ArrayList<String> pendingOrders = new ArrayList<String>();
    /**
     * Id of a payment in progress; restorePayingOrders reads it and then clears it.
     */
    public static String payingOrder;

    /**
     * The counter is incremented first and then prefixed to the epoch milliseconds, e.g. the third
     * call at time 12345 gives 312345; the counter is static and restarts at zero each launch.
     */
    public static String getOrderIndex() {
        return "" + (++m_orderIndex) + new Date().getTime();
    }

    private OrderManager() {

    }

    public static OrderManager getInstance() {
        if (m_Instance == null) {
            m_Instance = new OrderManager();
        }
        return OrderManager.m_Instance;
    }

    /**
     * Overwrites the file with an empty list but leaves the in-memory pendingOrders untouched.
     */
    public static void ClearPendingOrdersToFile() {
        String path = UnityPlayer.currentActivity.getApplicationInfo().dataDir;
        try (FileOutputStream fos = new FileOutputStream(path + "/pendingOrders");
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            ArrayList<String> emptyOrders = new ArrayList<String>();
            out.writeObject(emptyOrders);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void LoadPendingOrdersFromFile() {

        String path = UnityPlayer.currentActivity.getApplicationInfo().dataDir;
        try (FileInputStream fis = new FileInputStream(path + "/pendingOrders");
             ObjectInputStream in = new ObjectInputStream(fis)) {
            // Replaces the in-memory list outright; on any exception, such as a missing file,
            // pendingOrders keeps its previous contents.
            pendingOrders = (ArrayList<String>) in.readObject();
            // A list whose first element is not a String is treated as unusable and emptied both
            // in memory and on disk.
            if(pendingOrders.size() > 0 && !(pendingOrders.get(0) instanceof String)){
                pendingOrders.clear();
                SavePendingOrdersToFile();
            } else {
                for(int i = 0;i < pendingOrders.size(); i++) {
                    String orderId = pendingOrders.get(i);
                    Log.i(TAG, String.format("loaded order no %s", orderId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "LoadPendingOrdersFromFile Complete");
    }

    public static void RemoveOrderFromPending(String orderId) {
        OrderManager.RemoveOrderFromPendingNoSave(orderId);
        SavePendingOrdersToFile();
    }

    public static void RemoveOrderFromPendingNoSave(String orderId) {

        // Only the first matching entry is removed, so a duplicated id leaves its later copies in
        // the list.
        int index = -1;
        for (int i = 0; i < pendingOrders.size(); ++i) {
            if (pendingOrders.get(i).equals(orderId) == true) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            Log.i("Unity", "Remove Order: " + orderId);
            pendingOrders.remove(index);
        }
    }

    public static void SavePendingOrdersToFile() {
        String path = UnityPlayer.currentActivity.getApplicationInfo().dataDir;
        try (FileOutputStream fos = new FileOutputStream(path + "/pendingOrders");
             final ObjectOutputStream out = new ObjectOutputStream(fos)) {
            ArrayList<String> results = new ArrayList<String>();
            // A copy is de-duplicated, so the in-memory list keeps its duplicates and order and
            // only the file changes.
            results.addAll(pendingOrders);

            // drop duplicate order ids before writing
            int first = 0;
            int second = first+1;
            while(first < results.size()) {
                for(second = first+1; second < results.size(); second++) {
                    if(results.get(first).equals(results.get(second))) {
                        results.remove(second);
                        // Steps back so the element that shifted into this slot is compared as
                        // well; e.g. [a,b,a,a,c] becomes [a,b,c], keeping first occurrences in
                        // order.
                        second--;
                    }
                }
                first++;
            }
            out.writeObject(results);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkOrder() {
        //如果订单队列大于0,尝试去检查恢复最旧的一个未到账的订单
        LoadPendingOrdersFromFile();
        // The list is reloaded from disk just above, so unsaved in-memory edits are discarded. The
        // dialog is never dismissed here; doCheckOrder receives it along with zero for both
        // amounts.
        if (pendingOrders.size() > 0) {
            ProgressDialog pd = ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在尝试恢复未到账订单");
            Log.i(TAG, "check order: %s" + pendingOrders.get(0));
            ((BasePlayerActivity) UnityPlayer.currentActivity).doCheckOrder(pd, pendingOrders.get(0), 0, 0);
        }
    }


    /**
     * The amount goes into both amount arguments of doCheckOrder, and the dialog is again handed
     * on for it to manage.
     */
    public static void checkOrder(String orderId, int amount, boolean last) {
        ProgressDialog pd = ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在校验订单");
        Log.i(TAG, "check order: %s" + orderId);
        ((BasePlayerActivity) UnityPlayer.currentActivity).doCheckOrder(pd, orderId, amount, amount);
    }
    public static void confirmOrder(String orderId) {
    }
    public static void onOrderCancel(String orderId, String pfId){
        // Marks the order canceled in the history and rewrites the history file.
        HistoryOrderManager.getInstance().cancelOrder(orderId);
    }

    public static void restorePayingOrders(String transId) {
        Log.i("Unity", "恢复正在的支付订单:" + OrderManager.payingOrder);
        // Only ids present in the order history are re-checked, in mode once; payingOrder is
        // cleared whenever it was non-empty, found or not, so a repeat call does nothing.
        if (OrderManager.payingOrder != null && OrderManager.payingOrder.equals("") == false) {
            HistoryOrderInfo order = HistoryOrderManager.getInstance().getOrder(OrderManager.payingOrder);
            if (order != null) {
                BasePlayerActivity activity = (BasePlayerActivity) UnityPlayer.currentActivity;
                activity.checkOrder(OrderManager.payingOrder, "once");
            }
            OrderManager.payingOrder = null;
        }
    }

    public static boolean isHttps(String url){
        if (url.startsWith("https")){
            return true;
        }else
            return  false;
    }

}
