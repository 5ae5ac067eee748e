/*
 * Chooses which branch of the query-order callback handles a result.
 */
package com.dallania.shangyou.RedundancyAction.QueryOrderReAction;

public enum QueryOrderInitiator {
    Restore,//通过恢复检查订单是否到账
    Check//用户或者服务器回调，检查订单是否到账
}
