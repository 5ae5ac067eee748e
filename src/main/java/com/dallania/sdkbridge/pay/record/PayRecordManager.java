/*
 * Keeps a set of bought product ids in the current activity's private preferences file and asks
 * before a repeat purchase. sdkPurchaseSuccess adds an id, isRepeatBought tests it, and showDialog
 * hands the player's choice to an AlertHandler. Each call reads UnityPlayer.currentActivity, so
 * one must be set first.
 */
package com.dallania.sdkbridge.pay.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the products the channel SDK reported as bought, so that buying one again asks first.
 */
public class PayRecordManager {
    private static final String FILE_NAME = "pay_record";
    private static final String KEY_BOUGHT = "bought";

    public interface AlertHandler {
        void onCancelPurchase();

        void onContinuePurchase();
    }

    private static SharedPreferences prefs() {
        return UnityPlayer.currentActivity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void sdkPurchaseSuccess(String productId) {
        // Copies the stored set, since the instance getStringSet returns must not be modified,
        // then writes the whole set back; adding an id that is already there leaves the set as it
        // was.
        Set<String> bought = new HashSet<>(prefs().getStringSet(KEY_BOUGHT, new HashSet<String>()));
        bought.add(productId);
        prefs().edit().putStringSet(KEY_BOUGHT, bought).apply();
    }

    public static boolean isRepeatBought(String productId) {
        // True once sdkPurchaseSuccess has run for this id against the same preferences file.
        return prefs().getStringSet(KEY_BOUGHT, new HashSet<String>()).contains(productId);
    }

    /**
     * The negative button calls onCancelPurchase and the positive one onContinuePurchase; either
     * closes the dialog, while dismissing it with back calls neither.
     */
    public static void showDialog(final AlertHandler handler) {
        new AlertDialog.Builder(UnityPlayer.currentActivity)
                .setTitle("提示")
                .setMessage("您已购买过该商品,若未到账请先查看历史订单")
                .setNegativeButton("查看订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.onCancelPurchase();
                    }
                })
                .setPositiveButton("继续购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.onContinuePurchase();
                    }
                })
                .show();
    }
}
