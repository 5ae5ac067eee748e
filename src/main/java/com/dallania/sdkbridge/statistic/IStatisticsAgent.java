/*
 * Statistics agent: set up with an id and an extra, then logs virtual item buys and uses, named
 * events with a count, and payments.
 */
package com.dallania.sdkbridge.statistic;

public interface IStatisticsAgent {
    IStatisticsAgent getStatisticsAgent();

    void initStatistics(String statisticId, String extra);

    void logBuyVirtualProduct(String currency, String itemName, String itemCount);

    void logConsumnVirtualProduct(String currency, String itemName, String itemCount);

    void logEvent(String eventName, String eventDes, String eventTime, long eventCount);

    void logPay(String orderId, String itemId, String itemName, double currency, String channel, String extra);
}
