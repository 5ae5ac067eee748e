/*
 * Fans each SDK callback out to every registered sub-listener on the activity's UI thread; each
 * sub-listener checks the key itself and ignores the keys it does not handle.
 */
package com.dallania.shangyou.Listeners;

import android.widget.Toast;

import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainListener implements ITPFListener {
    public List<ITPFListener> subListener = new ArrayList<>();

    public MainListener() {
    }

    public void AddSubListener(ITPFListener listener) {
        subListener.add(listener);
    }

    public void ClearListener() {
        subListener.clear();
    }

    public void RemoveSubListener(ITPFListener listener) {
        subListener.remove(listener);
    }

    @Override
    public void sendCallback(final String key, final String result) {
        ShangyouActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LogUtil.isShowLog) {
                    // With logging on, every callback key and result also appears as a short
                    // toast.
                    Toast.makeText(UnityPlayer.currentActivity, "sendCallback " + key + "," + result, Toast.LENGTH_SHORT).show();
                }
                // Sub-listeners run in the order they were added. Adding or removing one from
                // inside a callback changes the list during this loop, which the ArrayList
                // iterator rejects with ConcurrentModificationException.
                for (ITPFListener listener : subListener) {
                    listener.sendCallback(key, result);
                }
            }
        });
    }
}
