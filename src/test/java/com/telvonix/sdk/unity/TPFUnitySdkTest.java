/*
 * Calls TPFUnitySdk as the game does and checks each answer, which arrives as JSON through a
 * listener, against a local HTTP server started for each test. setUp hands the SDK a fresh
 * activity, registers a listener that parses every callback into the callbacks list, logs out, and
 * sets the channel's pay outcome. The private await polls that list and removes the first match,
 * so repeated awaits on one key read callbacks in arrival order. Tests change server state with
 * markPaid and verifyRealName, and errorPaths swaps the server for a refusing, an absent and a
 * broken one.
 */
package com.telvonix.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dallania.sdkbridge.Unity;
import com.telvonix.sdk.net.login.TPFLogin;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The SDK's jobs as the game calls them through TPFUnitySdk, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class TPFUnitySdkTest {
    /**
     * Each entry is {key, parsed JSON}; record appends it in arrival order and await removes it
     * once matched.
     */
    private final List<Object[]> callbacks = new ArrayList<>();
    private final TPFUnitySdk sdk = TPFUnitySdk.getInstance();
    private StandInServer server;
    private ITPFListener record;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start(StandInServer.PORT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        sdk.onCreate(activity);
        // A callback whose result is not JSON fails the test at once, naming its key and text.
        record = (key, result) -> {
            try {
                callbacks.add(new Object[]{key, new JSONObject(result)});
            } catch (org.json.JSONException e) {
                throw new AssertionError(key + " is no JSON: " + result, e);
            }
        };
        // Registered after onCreate; the ad test later adds a second listener that forwards to
        // this one.
        sdk.addCallback(record);
        TPFLogin.getInstance().clearLoginInfo();
        // With this pay result the channel does not report paid;
        // serverCheckedPaymentWaitsForThePaidOrder sets 0 instead.
        MiCommplatform.setPayResult(-18003);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Waits for the next callback under this key (and common event key, if given) and returns its JSON. */
    private JSONObject await(String key, String commonKey) throws Exception {
        // One-slot array because the lambda cannot assign a local; it holds the match once the
        // condition is true.
        JSONObject[] found = new JSONObject[1];
        assertTrue("no " + key + " " + commonKey, Unity.await(() -> {
            for (int i = 0; i < callbacks.size(); i++) {
                Object[] callback = callbacks.get(i);
                JSONObject json = (JSONObject) callback[1];
                // Scans from the oldest callback. With commonKey null only the key is compared;
                // otherwise CommonEventKey in the JSON must match too.
                if (callback[0].equals(key) && (commonKey == null || commonKey.equals(json.optString("CommonEventKey")))) {
                    // Removing the match lets the next await on the same key find the following
                    // callback, e.g. the four OnAdResult codes in the ad test.
                    callbacks.remove(i);
                    found[0] = json;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private JSONObject login() throws Exception {
        sdk.login();
        JSONObject result = await("OnLoginResult", null);
        // login() requires code 4; errorPaths expects 5 when no working server answers.
        assertEquals(4, result.getInt("ErrorCode"));
        return result.getJSONObject("Extra");
    }

    private String prePay(String productId, String amount) throws Exception {
        // The order fields travel as one JSON string carrying the logged-in user's id; the PrePay
        // answer must carry 47 and the new OrderId in Extra.
        sdk.prePay(new JSONObject().put("ProductId", productId).put("ProductName", "Gem").put("ProductDesc", "Gem")
                .put("Amount", amount).put("BuyNum", "1").put("UserId", TPFLogin.getInstance().getUserId()).toString());
        JSONObject result = await("OnCommonResult", "CommonEventKey_PrePay");
        assertEquals(47, result.getInt("ErrorCode"));
        return result.getJSONObject("Extra").getString("OrderId");
    }

    private JSONObject queryOrder(String orderId) throws Exception {
        sdk.queryOrder(new JSONObject().put("OrderId", orderId).toString());
        return await("OnCommonResult", "CommonEventKey_QueryOrder");
    }

    @Test
    public void loginThroughTheChannelIsCheckedAndRecorded() throws Exception {
        JSONObject extra = login();
        TPFLogin login = TPFLogin.getInstance();
        assertTrue(login.isLogin());
        assertEquals(login.getUserId(), extra.getString("UserId"));
        assertEquals(login.getToken(), extra.getString("Token"));
        assertTrue(extra.getString("ChannelUid").startsWith("mi_"));
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        login();
        sdk.logout();
        await("OnLogoutResult", null);
        assertFalse(TPFLogin.getInstance().isLogin());
    }

    @Test
    public void exitAnswersExit() throws Exception {
        // exit() returns true at once; the exit result arrives separately, as a callback with code
        // 33.
        assertTrue(sdk.exit());
        assertEquals(33, await("OnExitResult", null).getInt("ErrorCode"));
    }

    @Test
    public void channelPayAnswersNotPaid() throws Exception {
        // Extra is a JSON string nested inside the request; the answer, code 11, echoes the
        // OrderId o-1.
        sdk.pay(new JSONObject().put("OrderId", "o-1").put("Extra", "{\"ProductId\":\"gem\",\"BuyNum\":\"1\"}").toString());
        JSONObject result = await("OnPayResult", null);
        assertEquals(11, result.getInt("ErrorCode"));
        assertEquals("o-1", result.getString("OrderId"));
    }

    @Test
    public void adsWaitForConsentThenLoadShowAndReward() throws Exception {
        String ad = new JSONObject().put("AdId", "video-1").put("UserId", "").put("Orientation", "0").toString();
        sdk.loadAd(5, ad);
        shadowOf(Looper.getMainLooper()).idle();
        // Loaded before consent: even after the looper idles, no callback at all has arrived.
        assertTrue(callbacks.isEmpty());

        sdk.onUserProtocol(true);
        // Consent releases the held load, whose ready callback, 10030, names the ad id and type 5
        // given above.
        JSONObject ready = await("OnAdResult", null);
        assertEquals(10030, ready.getInt("ErrorCode"));
        assertEquals("video-1", ready.getJSONObject("Extra").getString("AdId"));
        assertEquals(5, ready.getJSONObject("Extra").getInt("AdType"));

        sdk.showAd(5, ad);
        // Showing yields these four codes in this order, each one taken by its own await.
        for (int code : new int[]{10031, 10033, 10034, 10035}) {
            assertEquals(code, await("OnAdResult", null).getInt("ErrorCode"));
        }
        // Banners are not served by this channel.
        sdk.loadAd(2, new JSONObject().put("AdId", "banner-1").toString());
        assertEquals(10037, await("OnAdResult", null).getInt("ErrorCode"));

        // Shown from its ready callback, the reloaded ad plays.
        sdk.addCallback((key, result) -> {
            record.sendCallback(key, result);
            if (result.contains("\"ErrorCode\":10030")) {
                sdk.showAd(5, ad);
            }
        });
        sdk.loadAd(5, ad);
        assertEquals(10030, await("OnAdResult", null).getInt("ErrorCode"));
        // 10031 following 10030 shows that the show started from the callback went through.
        assertEquals(10031, await("OnAdResult", null).getInt("ErrorCode"));
    }

    @Test
    public void submittedRoleInfoIsReadBack() throws Exception {
        sdk.submitInfo(new JSONObject().put("RoleId", "r1").put("RoleName", "Hero").put("RoleLevel", "3")
                .put("RegionId", "z1").put("ServerName", "S1").toString());
        JSONObject info = new JSONObject(sdk.getSubmitInfo());
        assertEquals("r1", info.getString("RoleId"));
        assertEquals("Hero", info.getString("RoleName"));
        assertEquals("z1", info.getString("RegionId"));
        assertEquals("S1", info.getString("ServerName"));
    }

    @Test
    public void settingsAreRead() {
        assertEquals("1000123", sdk.getAppID());
        assertEquals("8", sdk.getChannelId());
    }

    @Test
    public void realNameStateComesFromTheServer() throws Exception {
        JSONObject user = login();
        // The query takes userId and token from the login's Extra; the replaced token below yields
        // 10063.
        String query = new JSONObject().put("userId", user.getString("UserId")).put("token", user.getString("Token")).toString();
        sdk.queryRealName(query);
        JSONObject result = await("OnRealNameResult", null);
        assertEquals(10062, result.getInt("ErrorCode"));
        assertEquals("0", new JSONObject(result.getString("Extra")).getString("Status"));

        // Verified at 20 on the server, the next query reports Status "1" and Age "20".
        server.verifyRealName(user.getString("UserId"), 20);
        sdk.queryRealName(query);
        JSONObject verified = new JSONObject(await("OnRealNameResult", null).getString("Extra"));
        assertEquals("1", verified.getString("Status"));
        assertEquals("20", verified.getString("Age"));

        sdk.queryRealName(new JSONObject().put("userId", user.getString("UserId")).put("token", "stale").toString());
        assertEquals(10063, await("OnRealNameResult", null).getInt("ErrorCode"));
    }

    @Test
    public void ordersArePlacedQueriedConfirmedAndListed() throws Exception {
        login();
        String orderId = prePay("gem", "600");
        JSONObject unpaid = queryOrder(orderId);
        // Queries answer 49 here; Status goes "0", then "1" after markPaid, then "2" after
        // confirmOrder.
        assertEquals(49, unpaid.getInt("ErrorCode"));
        assertEquals("0", unpaid.getJSONObject("Extra").getString("Status"));
        assertEquals("600", unpaid.getJSONObject("Extra").getString("Amount"));

        assertTrue(server.markPaid(orderId));
        assertEquals("1", queryOrder(orderId).getJSONObject("Extra").getString("Status"));

        sdk.queryOrderList(new JSONObject().put("RoleId", "0").put("UserId", TPFLogin.getInstance().getUserId())
                .put("Time", "168").put("QueryStatus", 1).toString());
        JSONObject list = await("OnCommonResult", "CommonEventKey_QueryOrderList");
        assertEquals(49, list.getInt("ErrorCode"));
        JSONArray orders = list.getJSONArray("Extra");
        assertEquals(1, orders.length());
        assertEquals(orderId, orders.getJSONObject(0).getString("OrderId"));

        sdk.confirmOrder(new JSONObject().put("OrderId", orderId).toString());
        assertEquals(51, await("OnCommonResult", "CommonEventKey_ConfirmOrder").getInt("ErrorCode"));
        assertEquals("2", queryOrder(orderId).getJSONObject("Extra").getString("Status"));
    }

    @Test
    public void serverCheckedPaymentWaitsForThePaidOrder() throws Exception {
        login();
        MiCommplatform.setPayResult(0);
        // doPay goes through the channel, which answers paid with result 0, and the order is then
        // checked against the server.
        sdk.doPay(new JSONObject().put("ProductId", "gem").put("ProductName", "Gem").put("Amount", "600").put("BuyNum", "1").toString());
        // The order the server created, as its pay track reports it.
        String[] orderId = new String[1];
        // The order id is never handed to the test, so it is taken from the first user_event whose
        // data.str1 is not empty; peek stores it before findFirst ends the stream.
        assertTrue(Unity.await(() -> server.events().stream().filter(e -> "user_event".equals(e.optString("category")))
                .map(e -> e.optJSONObject("data").optString("str1")).filter(id -> !id.isEmpty())
                .peek(id -> orderId[0] = id).findFirst().isPresent()));
        // The channel answered paid, the server not yet: the check asks again later.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callbacks.isEmpty());
        server.markPaid(orderId[0]);
        // Moves the looper clock six seconds so the delayed check runs after markPaid; it then
        // answers 10 with the same OrderId.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        JSONObject paid = await("OnPayResult", null);
        assertEquals(10, paid.getInt("ErrorCode"));
        assertEquals(orderId[0], paid.getString("OrderId"));

        sdk.doConfirmOrder(new JSONObject().put("OrderId", orderId[0]).toString());
        assertEquals(51, await("OnCommonResult", "CommonEventKey_ConfirmOrder").getInt("ErrorCode"));
        // QueryStatus is a string "2" here with Time "24"; the confirmed order comes first in the
        // list.
        sdk.doQueryOrderList(new JSONObject().put("Time", "24").put("QueryStatus", "2").toString());
        JSONObject list = await("OnCommonResult", "CommonEventKey_QueryOrderList");
        assertEquals(49, list.getInt("ErrorCode"));
        assertEquals(orderId[0], list.getJSONArray("Extra").getJSONObject(0).getString("OrderId"));
    }

    @Test
    public void paidOrdersResumeOnlyWhenLoggedIn() throws Exception {
        sdk.resumePaidOrders("{}");
        // Before any login the resume answers 54.
        assertEquals(54, await("OnCommonResult", "CommonEventKey_ResumePaidOrders").getInt("ErrorCode"));

        login();
        String orderId = prePay("gem", "600");
        server.markPaid(orderId);
        sdk.resumePaidOrders("{}");
        JSONObject resumed = await("OnCommonResult", "CommonEventKey_ResumePaidOrders");
        // After login and a paid order the answer is 53, with that order first in Extra.
        assertEquals(53, resumed.getInt("ErrorCode"));
        assertEquals(orderId, resumed.getJSONArray("Extra").getJSONObject(0).getString("OrderId"));
        // Handed over once: the next resume finds nothing.
        sdk.resumePaidOrders("{}");
        assertEquals(0, await("OnCommonResult", "CommonEventKey_ResumePaidOrders").getJSONArray("Extra").length());
    }

    @Test
    public void gameEventsReachTheReportHost() throws Exception {
        sdk.levelEvent(new JSONObject().put("level", 3).toString());
        assertTrue(Unity.await(() -> server.events().stream().anyMatch(e -> "game_level".equals(e.optString("category")))));
    }

    @Test
    public void errorPaths() throws Exception {
        login();
        // An unknown order is reported with its id.
        JSONObject unknown = queryOrder("no-such-order");
        // Code 50, and Extra still echoes the id that was asked for.
        assertEquals(50, unknown.getInt("ErrorCode"));
        assertEquals("no-such-order", unknown.getJSONObject("Extra").getString("OrderId"));

        // A server that refuses the signature refuses the order.
        server.stop();
        // Same settings but another tpf_pt_key, so the server refuses the SDK's signature: 48 with
        // SdkErrCode "-3".
        JSONObject settings = StandInServer.readSettings().put("tpf_pt_key", "another-key");
        server = new StandInServer(settings).start(StandInServer.PORT);
        sdk.prePay(new JSONObject().put("ProductId", "gem").put("ProductName", "Gem").put("ProductDesc", "Gem").put("Amount", "600").toString());
        JSONObject refused = await("OnCommonResult", "CommonEventKey_PrePay");
        assertEquals(48, refused.getInt("ErrorCode"));
        assertEquals("-3", refused.getString("SdkErrCode"));

        // With the server gone the order and the login fail.
        server.stop();
        // Null so tearDown does not stop it a second time.
        server = null;
        sdk.prePay(new JSONObject().put("ProductId", "gem").put("ProductName", "Gem").put("ProductDesc", "Gem").put("Amount", "600").toString());
        assertEquals(48, await("OnCommonResult", "CommonEventKey_PrePay").getInt("ErrorCode"));
        // Logged out first, so login() has to reach the server, and with no server it answers 5.
        TPFLogin.getInstance().clearLoginInfo();
        sdk.login();
        assertEquals(5, await("OnLoginResult", null).getInt("ErrorCode"));

        // So does a reply that breaks off in its body.
        try (ServerSocket cut = new ServerSocket(StandInServer.PORT)) {
            new Thread(() -> {
                while (true) {
                    try (Socket client = cut.accept()) {
                        // One read takes the request, so the reply goes out after it.
                        client.getInputStream().read(new byte[8192]);
                        client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{".getBytes());
                    } catch (IOException closed) {
                        // Closing cut at the end of the try makes accept throw, which ends this
                        // thread.
                        return;
                    }
                }
            }).start();
            sdk.login();
            assertEquals(5, await("OnLoginResult", null).getInt("ErrorCode"));
            sdk.prePay(new JSONObject().put("ProductId", "gem").put("ProductName", "Gem").put("ProductDesc", "Gem").put("Amount", "600").toString());
            assertEquals(48, await("OnCommonResult", "CommonEventKey_PrePay").getInt("ErrorCode"));
        }
    }
}
