/*
 * Carries one queryOrder result and decides the next step for the matching QueryOrderReAction. The
 * caller sets ProductName, ProductId, Amount and Status, then hands the callback to
 * RedundancyManager.SetCallBack. The manager finds the pending action by Tag, which is the order
 * id. Callback sends it to the check or restore branch. Returning the action queues it again and
 * calls Invoke once more, while null ends the chain.
 */
package com.dallania.shangyou.RedundancyAction.QueryOrderReAction;

import android.widget.Toast;

import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.RedundancyAction.ReAction;
import com.dallania.shangyou.RedundancyAction.ReCallback;
import com.dallania.shangyou.ShangyouActivity;

/**
 * 处理QueryOrder的返回信息
 */

public class QueryOrderReCallback extends ReCallback {

    private static final String TAG = QueryOrderReCallback.class.getSimpleName();

    public String orderId;
    public int resultCode;

    public String ProductName;
    public String ProductId;
    public String Amount;//元
    public String Status;


    private QueryOrderReCallback(String orderId, int resultCode) {
        Tag = orderId;
        this.orderId = orderId;
        this.resultCode = resultCode;
    }

    public static QueryOrderReCallback CreateCallback(String orderId, int resultCode) {
        return new QueryOrderReCallback(orderId, resultCode);
    }

    @Override
    public ReAction Callback(ReAction action) {
        // Any other action type, or an initiator that is neither value, ends the chain with null.
        if (action instanceof QueryOrderReAction) {
            QueryOrderReAction queryAction = (QueryOrderReAction) action;
            if (queryAction.initiator.equals(QueryOrderInitiator.Restore)) {
                LogUtil.Log(TAG, " RestoreCallback" + Tag);
                return this.RestoreCallback(queryAction);
            } else if (queryAction.initiator.equals(QueryOrderInitiator.Check)) {
                LogUtil.Log(TAG, " CheckCallback" + Tag);
                return this.CheckCallback(queryAction);
            } else {
                LogUtil.Log(TAG, "Unknown type:" + queryAction.initiator);
                if (queryAction.m_dialog != null)
                    queryAction.m_dialog.dismiss();
            }
        }
        return null;
    }

    /**
     * 处理检查订单结果
     */
    public ReAction CheckCallback(QueryOrderReAction action) {
        // Status must be set whenever the result succeeds with a non-empty order id, since it is
        // compared here.
        if (this.resultCode == ErrorCode.QueryOrderSuccess.getValue()) {
            if (!this.orderId.equals("")) {
                // Status "1" counts as settled and ends the check right away.
                if (Status.equals("1")) {
                    LogUtil.Log(TAG, "check-success");
                    if (action.m_dialog != null)
                        action.m_dialog.dismiss();
                } else {
                    // Invoke has already lowered count, so a starting count of 3 allows three
                    // queries: count goes 2 and 1 with retries, and at 0 the last check is
                    // reported.
                    if (action.count > 0)//未取得发放权利时重复验证
                        return action;
                    else {//超过最大验证次数
                        LogUtil.Log(TAG, "last check ");
                        if (action.m_dialog != null)
                            action.m_dialog.dismiss();
                    }
                }
                // Reached both for a settled order and for the final unsettled check, so the
                // activity gets the Status in either case.
                ShangyouActivity.getInstance().CheckOrderResult(orderId, ProductName, ProductId, Amount, Status);
            } else {
                LogUtil.Log(TAG, "SYCheckOrderResult: cannot get orderid");
                return GetNextAction(action);
            }
        } else {
            return GetNextAction(action);//取得订单失败时重复验证
        }
        return null;
    }

    /**
     * 获得查询QueryOrder下一步骤的Action
     * 如果次数大于0，返回action, 如果查询失败则提示用户
     */
    public QueryOrderReAction GetNextAction(QueryOrderReAction action) {
        // Returns the same action while attempts remain. After the last one it dismisses the
        // dialog, reports the payment as failed and tells the user.
        if (action.count > 0)
            return action;
        if (action.m_dialog != null)
            action.m_dialog.dismiss();
        ShangyouActivity.getInstance().onPayFail(orderId, "");
        Toast.makeText(ShangyouActivity.getInstance(),
                "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
        return null;
    }

    /**
     * Restore ignores count. Each order is queried once, and a restore-all run then moves on to
     * the next pending order.
     */
    public ReAction RestoreCallback(QueryOrderReAction action) {
        if (this.resultCode == ErrorCode.QueryOrderSuccess.getValue()) {
            if (!this.orderId.equals("")) {
                LogUtil.Log(TAG, "restore-success");
                ShangyouActivity.getInstance().RestoreOrderResult(orderId, ProductName, ProductId, Amount, Status, true);
            } else {
                // An empty order id in the result drops the queried order from the pending list,
                // so it is not picked again.
                OrderManager.RemoveOrderFromPending(action.m_orderId);
                LogUtil.Log(TAG, "ERROR ORDER ID IS NULL");
            }
            if (action.restoreAll && OrderManager.pendingOrders.size() > 0) {
                // Both the order id and Tag are changed, so the manager files the action under the
                // new order and that order's callback finds it.
                action.m_orderId = action.Tag = OrderManager.pendingOrders.get(0);
                return action;
            } else if (action.m_dialog != null)
                action.m_dialog.dismiss();
        } else {
            // A failed query also removes the order from the pending list before moving on, so the
            // loop does not retry it.
            OrderManager.RemoveOrderFromPending(action.m_orderId);
            if (action.restoreAll && OrderManager.pendingOrders.size() > 0) {
                action.m_orderId = action.Tag = OrderManager.pendingOrders.get(0);
                return action;
            } else if (action.m_dialog != null)
                action.m_dialog.dismiss();
        }
        return null;
    }
}
