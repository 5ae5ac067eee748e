/*
 * Lists three kinds of order query: pre-order, check and confirm.
 */
package com.dallania.sdkbridge.order.https_task;

public enum QueryType {
    PreOrder,CheckOrder,ConfirmOrder;
}
