/*
 * Holds one history order and derives its display date, its status text and whether it is still
 * recent.
 */
package com.dallania.sdkbridge.order;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryOrderInfo
{
    public String orderId;
    public String productName;
    public boolean isPayed;
    public boolean isCanceled;
    /**
     * Defaults to the object's creation time in epoch milliseconds.
     */
    public long timeTick = new Date().getTime();

    public String getDate() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(timeTick);
    }
    public String getStatus() {
        String status ;
        // Canceled takes priority over paid; an order that is neither is shown as failed.
        if(isCanceled) {

            status = "支付取消";
        }
        else if (isPayed) {
            status = "支付成功";

        } else {
            status = "支付失败";
        }
        return status;

    }

    public boolean withinWeek() {
        long delta = new Date().getTime() - timeTick;
        // The divisor is milliseconds per week, 604,800,000, which fits in an int. The result is
        // compared with 7, so a 10-day-old order gives about 1.43 and passes, as does any order up
        // to 49 days old.
        double pass_week = (double) delta / (1000*3600*24*7);//周

        Log.i("Order", "pass week:"+pass_week);

        return pass_week <= 7;
    }


}
