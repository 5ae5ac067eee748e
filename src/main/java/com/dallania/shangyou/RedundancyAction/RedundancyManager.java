/*
 * Keeps one lazily created registry of pending actions keyed by Tag. AddAction stores an action
 * and invokes it at once. SetCallBack takes the action with the callback's Tag out of the map, and
 * hands it to the callback. Any action the callback returns is added and invoked again, so the
 * loop goes on until a callback returns null or no action matches.
 */
package com.dallania.shangyou.RedundancyAction;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RedundancyManager {

    private static final String TAG = "RedundancyManager";

    public Map<String, ReAction> iReActionMap = new HashMap<String, ReAction>();

    private static RedundancyManager instance;

    public static RedundancyManager getInstance() {
        if (instance == null) {
            instance = new RedundancyManager();
        }
        return instance;
    }

    private RedundancyManager() {
    }

    public void SetCallBack(ReCallback callback) {
        if (iReActionMap.containsKey(callback.Tag)) {
            ReAction action = iReActionMap.get(callback.Tag);
            Log.i(TAG, "contains ReAction tag: " + callback.Tag);
            // Removed before handling, so a later callback with the same Tag is ignored unless the
            // action is re-added.
            iReActionMap.remove(callback.Tag);
            SolveCallback(callback, action);
        } else
            Log.i(TAG, "not exist ReAction tag: " + callback.Tag);
    }

    public void AddAction(ReAction action) {
        // A duplicate Tag is only logged. The put below replaces the earlier action, so only the
        // newest one receives the callback.
        if (iReActionMap.containsKey(action.Tag)) {
            Log.i(TAG, "Already contains ReAction tag: " + action.Tag);
        }
        Log.i(TAG, "AddAction: " + action.Tag);
        // Stored before Invoke, so a callback for this Tag can find the action.
        iReActionMap.put(action.Tag, action);
        RunAction(action);
    }

    private void RunAction(ReAction action) {
        action.Invoke();
    }

    private void SolveCallback(ReCallback callback, ReAction action) {
        ReAction nextAction = callback.Callback(action);
        if (nextAction != null)
            AddAction(nextAction);
        else
            Log.i(TAG, "end action: " + callback.Tag);
    }
}
