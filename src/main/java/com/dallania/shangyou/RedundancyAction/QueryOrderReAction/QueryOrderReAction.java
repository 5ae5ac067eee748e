/*
 * Retries an order query with a delay and sends it to the activity's queryOrder on the UI thread,
 * marked as either a check or a restore. Tag equals the order id, so RedundancyManager can pair
 * this action with the QueryOrderReCallback that carries the same id. Each Invoke lowers count by
 * one, and the callback reads count to decide whether to return this same action for another
 * query. The initiator must be set before Invoke runs, because the timer task calls equals on it.
 */
package com.dallania.shangyou.RedundancyAction.QueryOrderReAction;

import android.app.ProgressDialog;

import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.RedundancyAction.ReAction;
import com.dallania.shangyou.ShangyouActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 调用QueryOrder
 */

public class QueryOrderReAction extends ReAction {

    private static final String TAG = QueryOrderReAction.class.getSimpleName();

    public ProgressDialog m_dialog;
    public String m_orderId;

    public QueryOrderInitiator initiator;

    /**
     * Read by QueryOrderReCallback.RestoreCallback to move on to the next pending order after this
     * one.
     */
    public boolean restoreAll;

    private QueryOrderReAction(ProgressDialog dialog, String orderId, int count, int MaxCount) {
        m_dialog = dialog;
        m_orderId = orderId;

        // The order id doubles as the map key in RedundancyManager.
        Tag = orderId;
        this.count = count;
        this.MaxCount = MaxCount;
    }

    public static QueryOrderReAction CreateReAction(ProgressDialog dialog, String orderId, int count, int MaxCount) {
        return new QueryOrderReAction(dialog, orderId, count, MaxCount);
    }

    public String GetTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    @Override
    public void Invoke() {
        LogUtil.Log(TAG, "Start Invoke" + Tag + "," + GetTime());
        // Clamps MaxCount into 1..5 so the delay formula has a bounded base.
        int ReCount = Math.min(Math.max(1, MaxCount), 5);
        // The delay grows as count falls, and count is decremented after use; with MaxCount 3 and
        // count 3 the raw delays are 0, 1000 and 2000 ms, leaving count at 2, 1 and 0.
        int delay = 1000 * (ReCount - count--);
        // Keeps the delay between 1 and 4 seconds, so the first 0 ms becomes 1000.
        delay = Math.min(Math.max(1000, delay), 4000);
        // Captured once, so the task uses the initiator that was set when this Invoke was
        // scheduled.
        final QueryOrderInitiator initiator = this.initiator;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each Invoke creates its own Timer; cancelling it after the single run lets its
                // thread end.
                timer.cancel();
                if (initiator.equals(QueryOrderInitiator.Check))//检查
                {
                    CheckOrderAction();
                } else {//恢复
                    CheckRestoreAction();
                }
            }
        }, delay);
    }

    /**
     * 调用QueryOrder检查订单
     */
    private void CheckOrderAction() {
        LogUtil.Log(TAG, "doCheckOrder-queryOrder: " + m_orderId + "," + count + MaxCount + "," + Tag + "," + GetTime());
        // TimerTask runs on the timer's thread, so the query is posted to the UI thread.
        ShangyouActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShangyouActivity.getInstance().queryOrder(m_orderId);
            }
        });
    }

    /**
     * 调用QueryOrder恢复订单
     */
    private void CheckRestoreAction() {
        LogUtil.Log(TAG, "doRestoreOrder-queryOrder: " + m_orderId + "," + count + MaxCount + "," + Tag + "," + GetTime());
        ShangyouActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShangyouActivity.getInstance().queryOrder(m_orderId);
            }
        });
    }

    public void SetRestoreAll(boolean RestoreAll) {
        restoreAll = RestoreAll;
    }
}
