/*
 * Robolectric tests that drive BasePlayerActivity and check what it sends to Unity, what it shows
 * and what it saves. Results are read from Unity.messages(), toasts and the latest dialog. Posted
 * work is flushed by idling the main looper, and network work is awaited through Unity.await or
 * Unity.awaitTasks. A StandInServer on StandInServer.PORT runs only in the tests that start it.
 * tearDown stops it and clears the OrderConfig URLs.
 */
package com.dallania.sdkbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallania.sdkbridge.audio.BaseAudioFocusAgent;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.order.HistoryOrderActivity;
import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.order.https_task.OrderConfirmTaskEx;
import com.dallania.sdkbridge.order.https_task.QueryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BasePlayerActivityTest {
    private BasePlayerActivity activity;
    /**
     * Only the token-login tests start it; elsewhere it stays null, so tearDown checks before
     * stopping it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Clears log output captured by earlier tests.
        ShadowLog.clear();
        // setup() takes the activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(BasePlayerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Cleared so an order URL set in one test doesn't carry over to the next.
        OrderConfig.QUERY_URL = "";
        OrderConfig.CONFIRM_URL = "";
    }

    @Test
    public void loginAgentResultsReachUnity() {
        activity.setUid("u1", "");
        activity.onLogin("u1");
        activity.onLogout("");
        // Results reach Unity through posted main-thread work, so the looper is idled before the
        // messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Logout also clears the uid, which appears as a final empty set_uid() and as an empty
        // getUid afterwards.
        assertEquals(java.util.Arrays.asList("set_uid(u1)", "onLogin(u1)", "onLogout()", "set_uid()"), Unity.messages());
        assertEquals("", activity.getUid(""));
    }

    @Test
    public void payResultsReachUnity() {
        // Seeds a pending order so the test can show that a pay failure removes it.
        OrderManager.pendingOrders.add("o-fail");
        activity.onPayCheckSuccess("o1", "gem", "Gem", 6.0, "");
        activity.onPayFail("o-fail", "gem");
        shadowOf(Looper.getMainLooper()).idle();
        // The success message carries the order id and product id; the failure carries only the
        // product id.
        assertEquals(java.util.Arrays.asList("onPayCheckSuccess(o1;gem)", "onPayFail(gem)"), Unity.messages());
        assertFalse(OrderManager.pendingOrders.contains("o-fail"));
    }

    @Test
    public void unpayableRequestOrderPlacesNoOrder() {
        // The default pay agent is never payable, so no order request or dialog starts.
        activity.requestOrder("gem", "Gem", "600", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pendingOrdersAreSavedAndLoaded() {
        OrderManager.pendingOrders.add("p1");
        OrderManager.pendingOrders.add("p2");
        // A duplicate add. The reload below expects a single p1, so duplicates are dropped between
        // save and load.
        OrderManager.pendingOrders.add("p1");
        OrderManager.SavePendingOrdersToFile();
        OrderManager.pendingOrders = new java.util.ArrayList<>();
        OrderManager.LoadPendingOrdersFromFile();
        assertEquals(java.util.Arrays.asList("p1", "p2"), OrderManager.pendingOrders);

        // RemoveOrderFromPending writes the file itself: reloading into a fresh list shows only
        // p2.
        OrderManager.RemoveOrderFromPending("p1");
        OrderManager.pendingOrders = new java.util.ArrayList<>();
        OrderManager.LoadPendingOrdersFromFile();
        assertEquals(java.util.Arrays.asList("p2"), OrderManager.pendingOrders);
    }

    @Test
    public void ordersStayPendingWhenTheOrderServerFails() throws Exception {
        // No server is started in this test, so every order request to this port fails.
        String pay = "http://127.0.0.1:" + StandInServer.PORT + "/pay/";
        // Only the query and confirm URLs are given; the other three arguments are empty.
        SdkConfig.syncUrl("", pay + "query_order", pay + "confirm_order", "", "");
        java.util.List<String> pending = java.util.Arrays.asList("o-restore", "o-confirm", "o-confirm-ex");
        OrderManager.pendingOrders = new java.util.ArrayList<>(pending);
        OrderManager.SavePendingOrdersToFile();
        // Records o-confirm as unpaid so the result of the confirm below can be read from history.
        HistoryOrderManager.getInstance().saveOrder("o-confirm", "Gem", false);

        activity.restoreAllOrders("");
        // The restore shows a progress dialog, and the test waits for it to close before expecting
        // the verification-failure toast.
        assertTrue(Unity.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("校验订单失败,请检查网络", ShadowToast.getTextOfLatestToast());

        activity.confirmOrder("o-confirm", "");
        Unity.awaitTasks();
        // A failed confirm leaves the history entry unpaid.
        assertFalse(HistoryOrderManager.getInstance().isOrderPayed("o-confirm"));
        // The confirm that answers the game reports the failure.
        OrderConfirmTaskEx.StartTaskOnMainThread("o-confirm-ex", "gem");
        // Matched by prefix only; the message's arguments aren't checked.
        assertTrue(Unity.await(() -> Unity.messages().stream().anyMatch(m -> m.startsWith("onPayConfirmFail("))));

        OrderManager.pendingOrders = new java.util.ArrayList<>();
        OrderManager.LoadPendingOrdersFromFile();
        // Reloading from the file shows that none of the three orders was dropped and that they
        // keep their order.
        assertEquals(pending, OrderManager.pendingOrders);
    }

    @Test
    public void historyScreenListsOrdersWithTheirButtons() {
        // Sets the static service text shown at the top of the history screen.
        HistoryOrderManager.SERVICE_INFO = "客服 QQ 123";
        HistoryOrderManager.getInstance().saveOrder("h-paid", "Gem", true);
        HistoryOrderManager.getInstance().saveOrder("h-open", "Coin", false);
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();

        assertEquals("客服 QQ 123", ((TextView) history.findViewById(R.id.tx_service_desc)).getText().toString());
        ListView list = history.findViewById(R.id.listView);
        Button open = rowButton(list, "h-open");
        Button paid = rowButton(list, "h-paid");
        // A paid order's button is disabled and labelled as credited; an unpaid one is enabled and
        // offers restore.
        assertFalse(paid.isEnabled());
        assertEquals("已到账", paid.getText().toString());
        assertTrue(open.isEnabled());
        assertEquals("恢复订单", open.getText().toString());

        open.performClick();
        // The click marks the row as checked and disables it before the restore finishes.
        assertFalse(open.isEnabled());
        assertEquals("已检查", open.getText().toString());
        // A second check in the same launch is refused.
        HistoryOrderManager.getInstance().checkHistoryOrder(history, "h-open");
        assertEquals("每个订单每次启动只能检查一次", ShadowToast.getTextOfLatestToast());
        // The restore it started ends (no order server is set) by closing its progress dialog.
        assertTrue(Unity.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Builds each adapter row without a recycled view and returns the restore button of the row
     * whose order text matches. If no row matches, the test fails with the order id.
     */
    private static Button rowButton(ListView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (orderId.equals(((TextView) row.findViewById(R.id.tx_order)).getText().toString())) {
                return row.findViewById(R.id.btn_restore);
            }
        }
        throw new AssertionError("no row for " + orderId);
    }

    @Test
    public void tokenLoginReachesUnity() throws Exception {
        // Started here so the login URL below has a server to answer it.
        server = new StandInServer().start(StandInServer.PORT);
        SdkConfig.syncConfigPair("loginUrl", "http://127.0.0.1:" + StandInServer.PORT + "/login");
        activity.sendToken("token-1", "");
        // Two messages are expected: set_uid with the account, then onLogin.
        assertTrue(Unity.await(() -> Unity.messages().size() == 2));
        // Pulls the account out of set_uid(acc_...). If the message doesn't match, replaceAll
        // leaves it whole and the startsWith check fails.
        String account = Unity.messages().get(0).replaceAll("^set_uid\\((acc_\\w+)\\)$", "$1");
        assertTrue(account.startsWith("acc_"));
        // The login must name the same account the uid was set to.
        assertEquals("onLogin(" + account + ")", Unity.messages().get(1));
    }

    @Test
    public void tokenLoginFailuresOnlyToast() throws Exception {
        // An empty login URL makes the request fail, which shows the network-failure toast.
        SdkConfig.syncConfigPair("loginUrl", "");
        activity.sendToken("token-0", "");
        assertTrue(Unity.await(() -> ShadowToast.showedToast("登录失败,请检查网络")));

        server = new StandInServer().start(StandInServer.PORT);
        SdkConfig.syncConfigPair("loginUrl", "http://127.0.0.1:" + StandInServer.PORT + "/login");
        // With the server running, an empty token gets an error answer, and its code -1 appears in
        // the toast.
        activity.sendToken("", "");
        assertTrue(Unity.await(() -> ShadowToast.showedToast("登录错误:-1")));

        server.stop();
        server = null;
        // With the server stopped, the request can't connect, and the latest toast is the network
        // failure again.
        activity.sendToken("token-2", "");
        assertTrue(Unity.await(() -> "登录失败,请检查网络".equals(ShadowToast.getTextOfLatestToast())));
        // None of the three failures sent anything to Unity.
        assertTrue(Unity.messages().isEmpty());
    }

    @Test
    public void audioFocusChangesReachUnity() {
        assertTrue(activity.requestAudioFocus());
        BaseAudioFocusAgent agent = (BaseAudioFocusAgent) activity.getAudioFocusAgent();
        // Calls the listener directly in place of the system; AUDIOFOCUS_LOSS is -1 and
        // AUDIOFOCUS_GAIN is 1, the numbers that appear in the messages.
        agent.audioChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        agent.audioChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("onAudioFocusResult(-1)", "onAudioFocusResult(1)"), Unity.messages());
    }

    @Test
    public void exitDialogAsksForConfirmation() {
        activity.showExitDialog("");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("确认退出游戏吗?", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void retCodesMapToTheirMessages() {
        // The same code reads differently by query type: -1 means unpaid for CheckOrder but
        // unknown for PreOrder, and -3 means a signature failure for CheckOrder but a failed order
        // for PreOrder.
        assertEquals("订单未支付", BasePlayerActivity.getDescriptionByRetCode(QueryType.CheckOrder, -1));
        assertEquals("未知错误", BasePlayerActivity.getDescriptionByRetCode(QueryType.PreOrder, -1));
        assertEquals("订单不存在", BasePlayerActivity.getDescriptionByRetCode(QueryType.CheckOrder, -2));
        assertEquals("签名校验失败", BasePlayerActivity.getDescriptionByRetCode(QueryType.CheckOrder, -3));
        assertEquals("下单失败", BasePlayerActivity.getDescriptionByRetCode(QueryType.PreOrder, -3));
        assertEquals("账号已被封禁", BasePlayerActivity.getDescriptionByRetCode(QueryType.CheckOrder, -4));
        // Code 0 has no description.
        assertEquals("", BasePlayerActivity.getDescriptionByRetCode(QueryType.CheckOrder, 0));
    }
}
