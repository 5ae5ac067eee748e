/*
 * Handles a result for the pending action with the same Tag and returns the next action to run, or
 * null to stop.
 */
package com.dallania.shangyou.RedundancyAction;

public abstract class ReCallback {

    public String Tag;

    public abstract ReAction Callback(ReAction action);
}
