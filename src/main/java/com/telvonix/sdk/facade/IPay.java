package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

import java.util.List;

public interface IPay extends IFacade {
    boolean pay(TPFSdkInfo info);

    /** JSON of the payer's real-name state, for the order request. */
    String getRealNameInfo();

    /** JSON the channel adds to an order's extra, or "". */
    String getPayInfo();

    boolean resumeConsumableOrders();

    boolean resumeNonConsumableOrders(List<String> productIds);
}
