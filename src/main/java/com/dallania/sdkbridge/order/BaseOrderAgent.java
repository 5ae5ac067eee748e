/*
 * Implements the IOrderAgent order flow by turning each request into an asynchronous task that
 * runs against the current Unity activity. Requesting an order first checks IPayAgent.isPayable
 * and PayRecordManager for a repeat purchase. It then builds an OrderRequestInfo from SdkConfig
 * and starts OrderRequestTask behind a progress dialog. Checking, confirming and restoring orders
 * hand off in the same way to OrderCheckTask, OrderConfirmTask and OrderRestoreTask. Pending
 * orders and the paying order are static state in OrderManager, which restoreAllOrders reloads
 * from file before restoring the first entry.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.order.https_task.OrderCheckTask;
import com.dallania.sdkbridge.order.https_task.OrderConfirmTask;
import com.dallania.sdkbridge.order.https_task.OrderRequestTask;
import com.dallania.sdkbridge.order.https_task.OrderRestoreTask;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.pay.record.PayRecordManager;
import com.dallania.sdkbridge.statistic.IStatisticsAgent;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public abstract class BaseOrderAgent implements IOrderAgent {

	@Override
	public void checkOrder(String orderId, String payType) {
        // Six checks by default; the "once" pay type lowers both counts to two, and OrderCheckTask
        // decides what the counts mean.
        int maxCount = 6;
        int checkCount = 6;
        if ("once".equals(payType))
        {
            checkCount = maxCount = 2;
        }

        doCheckOrder(ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在检查支付结果")
                , orderId, maxCount, checkCount);
        // The paying order is cleared as soon as the check is scheduled, not when the check
        // completes.
        OrderManager.payingOrder = null;
		
	}

	@Override
	public void clearPendingOrders(String orderId) {
        // The orderId argument is not consulted: the whole list is replaced with an empty one, and
        // the empty list is saved.
        OrderManager.pendingOrders = new ArrayList<String>();
        OrderManager.SavePendingOrdersToFile();
		
	}

	@Override
	public void confirmOrder(String orderId,String payType) {
         doComfirmOrder(orderId, payType);
	}

	@Override
	public void doCheckOrder(ProgressDialog dialog, String orderId ,int maxCount , int checkCount ) {
		OrderCheckTask.StartTaskOnMainThread(dialog,orderId , maxCount ,checkCount  );
		
	}

	@Override
	public void doComfirmOrder(String orderId,String payType) {
		// execute is called directly here, so this method must itself run on the UI thread, as
		// AsyncTask requires.
		new OrderConfirmTask().execute(orderId);
	}

	/**
	 * Arguments are passed by position: requestOrder supplies productName as diy, payChannel as
	 * cpOrderId and extra as orderInfo.
	 */
	@Override
	public void doRequestOrder(String productId, String diy, String price,
			String cpOrderId, String orderInfo) {
		String appId = SdkConfig.getInstance().getAppParam("appId");
        String packageId = SdkConfig.getInstance().getAppParam("packageId");
        // Integer.parseInt throws NumberFormatException if the configured channelId is not a
        // decimal integer.
        int channelId = Integer.parseInt(SdkConfig.getInstance().channelId);
        String appKey =  SdkConfig.getInstance().channelName;
        String gameId = SdkConfig.getInstance().getAppParam("gameId");
        OrderRequestInfo requestInfo = new OrderRequestInfo(gameId,appKey, channelId, appId, productId, diy, price, packageId, cpOrderId, orderInfo);
        // Called before the task starts, so an implementation can change the request; the logged
        // price reflects any such change.
        onRequestOrderInfo(requestInfo);
        Log.i("Order","order info price:"+requestInfo.total_price);
        // The progress dialog is shown here on the calling thread and then handed to the task
        // together with the request.
        OrderRequestTask.StartTaskOnMainThread(ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在获取订单号"), requestInfo);

	}

	@Override
	public void doRestoreOrder(Activity context, ProgressDialog pd, String orderId,
			boolean showResult) {
		OrderRestoreTask.StartTaskOnMainThread(context, pd , orderId , showResult );
	}

	@Override
	public IOrderAgent getOrderAgent() {
		 return this;
	}

	@Override
	public void onRestoreOrder(String orderId,String productId,String productName ,double price ,String channelId) {
        // Statistics are logged only when the activity implements IStatisticsAgent; the configured
        // channel id and the channelId argument are both passed.
        if (UnityPlayer.currentActivity instanceof IStatisticsAgent)
        {
        	String cid = SdkConfig.getInstance().channelId;
            ((IStatisticsAgent)UnityPlayer.currentActivity).getStatisticsAgent().logPay(orderId, productId, productName, price, cid, channelId);

        }

        // Unity receives orderId and productId joined by a semicolon, for example "A1;gem_10".
        UnityCaller.sendMessage("onRestoreOrders", orderId+";"+productId);
		
	}

	@Override
	public void requestOrder(final String productId,final String productName,final String price, final String payChannel,final String extra) {
        // The cast requires the current activity to implement IPayAgent, or a ClassCastException
        // is thrown. A product that is not payable goes to onUnPayable, and no order is requested.
        if (((IPayAgent)UnityPlayer.currentActivity).isPayable(productId)) {
            if (PayRecordManager.isRepeatBought(productId))
            {
                // For a repeat purchase the user chooses: cancelling opens the history order list,
                // while continuing requests the order as normal.
                PayRecordManager.showDialog(new PayRecordManager.AlertHandler() {
                                                @Override
                                                public void onCancelPurchase() {
                                                    HistoryOrderManager.getInstance().showHistoryOrders();

                                                }

                                                @Override
                                                public void onContinuePurchase() {

                                                    doRequestOrder(productId, productName, price, payChannel, extra);
                                                }
                                            }

                );
            }
            else {
                doRequestOrder(productId, productName, price, payChannel, extra);
            }
        } else {
            ((IPayAgent)UnityPlayer.currentActivity).onUnPayable(productId);
        }
		
	}

	@Override
	public void restoreAllOrders(String clearOldOrders) {
		 // The in-memory list is reloaded from file before it is inspected.
		 OrderManager.LoadPendingOrdersFromFile();
	        if (OrderManager.pendingOrders.size() > 0)
	        {
	            // clearOldOrders must not be null, because equals is called on it.
	            if (clearOldOrders.equals("clear"))
	            {
	               OrderManager.ClearPendingOrdersToFile();

	            }

	            // Only the first pending order is restored from here, tagged "restoreAll" so that
	            // its result is shown.
	            restoreOrder(UnityPlayer.currentActivity, OrderManager.pendingOrders.get(0),"restoreAll");
	        }

		
	}

	@Override
	public void restoreAllUnConsunmeProduct(String clearOldOrders) {
		
	}

	@Override
	public void restoreOrder(Activity activity, String orderId,String restoreOrderTag ) {
		
		boolean showResult = false;
		// Any tag other than "restoreAll", including null, restores the order without showing the
		// result.
		if (restoreOrderTag != null && restoreOrderTag.equals("restoreAll"))
		{
			showResult = true;

		}
		
		doRestoreOrder(activity, ProgressDialog.show(activity, SdkConfig.getInstance().getAppName(), "正在尝试恢复未到账订单"), orderId,showResult);
	}

}
