/*
 * Drives ShangyouActivity through the calls Unity makes and checks what comes back: callback
 * messages read from the log by Unity.messages, toasts and dialogs through Robolectric's shadows,
 * and events recorded by the server. Each test starts the server, launches the app through
 * Game.start so the splash and privacy gate have run, then clears the login and the log so only
 * its own calls count. Purchase tests place an order with requestOrder, then settle it through the
 * channel's pay result or markPaid on the server.
 */
package com.dallania.shangyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dallania.sdkbridge.Unity;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.order.HistoryOrderActivity;
import com.dallania.sdkbridge.order.HistoryOrderInfo;
import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.SPUtil;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The game's jobs, called on ShangyouActivity as Unity calls them, after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class ShangyouActivityTest {
    private StandInServer server;
    private ShangyouActivity game;

    @Before
    public void setUp() throws Exception {
        // pendingOrders is static and outlives a test, so it is replaced before the app starts;
        // the tests then see only orders from their own run.
        OrderManager.pendingOrders = new ArrayList<>();
        // Sets the channel's pay outcome for every purchase in the test. With this value purchases
        // end in onPayFail, as unpaidOrCancelledPurchaseFails checks. Tests that need another
        // outcome set 0 or -18004 themselves.
        MiCommplatform.setPayResult(-18003);
        server = new StandInServer().start(StandInServer.PORT);
        game = Game.start();
        // Game.start may leave a login behind; clearing it makes each test's login() go through a
        // full login.
        TPFLogin.getInstance().clearLoginInfo();
        // Drops the start's log lines, so Unity.messages() holds only what this test caused, and
        // loginReachesUnity can expect set_uid as message 0.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Null when setUp failed before the server was assigned.
        if (server != null) {
            server.stop();
        }
    }

    private void login() {
        game.login("");
        // Polls the main looper for up to ten seconds until onLogin() is logged; a timeout fails
        // the test.
        assertTrue(Unity.awaitMessage("onLogin()"));
    }

    /** Places an order for p1 and returns its id once the game has saved it. */
    private String requestOrder() {
        // Keeps the list itself rather than a copy, so the await below can see the appended order;
        // this relies on getOrders returning the live list.
        List<HistoryOrderInfo> orders = HistoryOrderManager.getInstance().getOrders();
        int before = orders.size();
        game.requestOrder("p1", "Gem", "600", "", "1");
        // Example: with two saved orders beforehand, the wait ends when a third appears, and that
        // last entry is taken as the new order.
        assertTrue(Unity.await(() -> orders.size() > before));
        return orders.get(orders.size() - 1).orderId;
    }

    @Test
    public void loginReachesUnity() {
        login();
        // set_uid, carrying the channel uid, must come before onLogin().
        assertEquals("set_uid(" + TPFLogin.getInstance().getChannelUid() + ")", Unity.messages().get(0));
        assertEquals(TPFLogin.getInstance().getUserId(), game.SY_Uid);
        // Logged in, a second login answers at once.
        ShadowLog.clear();
        // The log was cleared first, so the wait can only match the onLogin() of this second call.
        game.login("");
        assertTrue(Unity.awaitMessage("onLogin()"));
    }

    @Test
    public void loginRestoresPaidOrdersFromTheOrderList() {
        login();
        String orderId = requestOrder();
        // Paid only on the server while the channel reported failure, so the next login has to
        // find the order through the server's order list.
        server.markPaid(orderId);
        game.logout();
        assertTrue(Unity.awaitMessage("onLogout()"));
        login();
        // Restored orders arrive as orderId;productId.
        assertTrue(Unity.awaitMessage("onRestoreOrders(" + orderId + ";p1)"));
    }

    @Test
    public void logoutReachesUnity() {
        login();
        ShadowLog.clear();
        game.logout("");
        // set_uid() with an empty uid is awaited; onLogout() is then only checked, so it must
        // already be there.
        assertTrue(Unity.awaitMessage("set_uid()"));
        assertTrue(Unity.messages().contains("onLogout()"));
        assertEquals("", game.SY_Uid);
    }

    @Test
    public void unpaidOrCancelledPurchaseFails() throws Exception {
        login();
        String orderId = requestOrder();
        // Strips the wrapper with the regex, e.g. OnRequestOrder({"ProductId":"p1"}) becomes
        // {"ProductId":"p1"}, which is then parsed.
        JSONObject request = new JSONObject(Unity.messages().stream().filter(m -> m.startsWith("OnRequestOrder(")).findFirst()
                .get().replaceAll("^OnRequestOrder\\((.*)\\)$", "$1"));
        assertEquals("p1", request.getString("ProductId"));
        assertEquals("600", request.getString("Amount"));
        assertTrue(Unity.awaitMessage("onPayFail(p1)"));
        assertFalse(OrderManager.pendingOrders.contains(orderId));

        // With -18004 the channel cancels instead, and the order history marks that order
        // cancelled.
        MiCommplatform.setPayResult(-18004);
        String cancelled = requestOrder();
        assertTrue(Unity.awaitMessage("onPayCancel(p1)"));
        assertTrue(HistoryOrderManager.getInstance().isOrderCanceled(cancelled));
    }

    @Test
    public void paidPurchaseIsCheckedAndDelivered() {
        login();
        // 0 makes the channel report paid; markPaid below lets the server check agree.
        MiCommplatform.setPayResult(0);
        String orderId = requestOrder();
        server.markPaid(orderId);
        assertTrue(Unity.awaitMessage("onPayCheckSuccess(" + orderId + ";p1)"));
        // Delivery reports at least one coin_trade and one item_trade event; the wait polls until
        // both categories are recorded.
        assertTrue(Unity.await(() -> server.events().stream().anyMatch(e -> "coin_trade".equals(e.optString("category")))
                && server.events().stream().anyMatch(e -> "item_trade".equals(e.optString("category")))));
    }

    @Test
    public void orderCheckRunsOutOfTries() {
        login();
        String orderId = requestOrder();
        assertTrue(Unity.awaitMessage("onPayFail(p1)"));
        ShadowLog.clear();
        // With the log cleared, only this call's result counts: a bare onPayFail() and the failure
        // toast.
        game.checkOrder(orderId, "once");
        assertTrue(Unity.awaitMessage("onPayFail()"));
        assertEquals("订单支付失败。若发生丢单请勿重复支付，并联系客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatPurchaseAsksAndOpensTheHistory() {
        login();
        MiCommplatform.setPayResult(0);
        String orderId = requestOrder();
        server.markPaid(orderId);
        assertTrue(Unity.awaitMessage("onPayCheckSuccess(" + orderId + ";p1)"));

        // The same product again after a delivered purchase raises a dialog instead of placing a
        // new order.
        game.requestOrder("p1", "Gem", "600", "", "1");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您已购买过该商品,若未到账请先查看历史订单", shadowOf(dialog).getMessage().toString());
        // The negative button opens the order history; follow builds the activity the game started
        // and returns it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Game.follow(game) instanceof HistoryOrderActivity);
    }

    @Test
    public void pendingOrdersAreRestored() {
        login();
        String orderId = requestOrder();
        assertTrue(Unity.awaitMessage("onPayFail(p1)"));
        // The failed order is put back in the pending list and saved by hand; once paid,
        // restoreAllOrders must deliver it, toast its name and empty the list.
        OrderManager.pendingOrders.add(orderId);
        OrderManager.SavePendingOrdersToFile();
        server.markPaid(orderId);
        game.restoreAllOrders("");
        assertTrue(Unity.awaitMessage("onRestoreOrders(" + orderId + ";p1)"));
        assertEquals("Gem 订单已恢复", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderManager.pendingOrders.isEmpty());
    }

    @Test
    public void prepayRefusalsAreShownByCode() {
        login();
        // At verified age 7 the 600 order is refused; at age 12 the 6000 order is refused with an
        // amount toast.
        server.verifyRealName(TPFLogin.getInstance().getUserId(), 7);
        game.requestOrder("p1", "Gem", "600", "", "1");
        assertTrue(Unity.awaitMessage("onPayFail()"));
        assertEquals("国家规定不得为未满8周岁的用户提供游戏付费服务", ShadowToast.getTextOfLatestToast());

        server.verifyRealName(TPFLogin.getInstance().getUserId(), 12);
        ShadowLog.clear();
        game.requestOrder("p1", "Gem", "6000", "", "1");
        assertTrue(Unity.awaitMessage("onPayFail()"));
        assertEquals("国家规定8周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoIsLoadedShownAndRewarded() {
        login();
        // Ad params, consent and initAd come first; canShowAd turns true once the reward video has
        // loaded and false again after it is shown.
        SdkConfig.syncVideoAdParams("reward", "1001");
        game.onUserProtocol(true);
        game.initAd("");
        assertTrue(Unity.await(() -> game.canShowAd("VIDEO", "reward")));
        game.showAd("VIDEO", "reward");
        assertTrue(Unity.awaitMessage("onAdClose(VIDEO)"));
        assertTrue(Unity.messages().contains("onAdComplete(VIDEO)"));
        assertFalse(game.canShowAd("VIDEO", "reward"));

        game.loadAd("VIDEO", "reward");
        assertTrue(Unity.await(() -> game.canShowAd("VIDEO", "reward")));
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network canShowAd is false even though a video was loaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(game.canShowAd("VIDEO", "reward"));
    }

    @Test
    public void realNameIsQueriedAndVerifyPointsToTheUserCenter() throws Exception {
        login();
        game.requestRealName();
        assertTrue(Unity.await(() -> Unity.messages().stream().anyMatch(m -> m.startsWith("onRealNameResult("))));
        String extra = Unity.messages().stream().filter(m -> m.startsWith("onRealNameResult(")).findFirst().get();
        // The Extra is cut out by dropping the prefix and the closing parenthesis; the user was
        // never verified here, so Status is "0".
        assertEquals("0", new JSONObject(extra.substring("onRealNameResult(".length(), extra.length() - 1)).getString("Status"));

        game.realNameAuth();
        assertTrue(Unity.await(() -> "请前往用户中心进行实名认证".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void exitAsksOrLeavesThroughTheSdk() {
        // With "1" a confirm dialog appears; its negative button leaves the game running.
        game.showExitDialog("1");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出游戏吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(game.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // An array so the anonymous class can write to it; -1 means no exit happened.
        int[] status = {-1};
        // checkPermission is left empty so installing this manager and all other checks pass,
        // while checkExit records the code and throws instead of stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            game.showExitDialog("");
            // The SecurityException from the recorded exit may end this call or the wait; either
            // way it is caught below.
            Unity.await(() -> status[0] == 0);
        } catch (SecurityException expected) {
            // the process exit the game asked for
        } finally {
            // Restored in finally so later tests run without the recording manager.
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
        assertTrue(game.isFinishing());
    }

    @Test
    public void privacyCanBeShownAgainOnlyWithItsText() {
        game.showPrivacy();
        assertEquals("隐私协议获取异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyGateAfterConsentStartsTheGameOnce() throws Exception {
        // Consent is stored before the gate is built, so the gate lets the player in at once.
        SPUtil.put(game, "sp_privacy", true);
        ShangyouPrivacyActivity gate = Robolectric.buildActivity(ShangyouPrivacyActivity.class).setup().get();
        // The privacy text's fetch fails here, after the gate has already let the player in.
        Unity.awaitTasks();
        // The first call finds one started activity and the second none, so the game was started
        // exactly once.
        assertNotNull(shadowOf(gate).getNextStartedActivity());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void reportsAndProductNamesReachTheSdk() throws Exception {
        // Pairs are split on commas and '='; "bad" has no '=', so its lookup gives "" like any
        // unknown id.
        game.dispatchProductConfig("p1=Gem,p2=Coin,bad");
        assertEquals("Coin", game.GetProductNameById("p2"));
        assertEquals("", game.GetProductNameById("bad"));

        game.submitRoleInfo();
        // The SDK's stored copy is read back to show the submitted role info reached it.
        assertEquals("xxx", new JSONObject(TPFUnitySdk.getInstance().getSubmitInfo()).getString("RoleId"));

        game.customEventReport();
        game.coinTrade("o1", "p1", 6);
        game.propTrade("o1", "p1");
        // distinct() makes repeats of one category count once, so the wait ends only when all
        // three categories have arrived.
        assertTrue(Unity.await(() -> server.events().stream().map(e -> e.optString("category")).filter(
                c -> c.equals("user_event") || c.equals("coin_trade") || c.equals("item_trade")).distinct().count() == 3));
    }
}
