/*
 * Robolectric tests of MainActivity: each test starts a fresh activity with the DDSdk singleton
 * cleared, sends bridge calls as the game would through EgretNativeAndroid.callFromGame, and
 * checks the replies the game receives and the log lines written. The toGame list gathers every
 * message sent to the game, and call() returns the last one. Log checks match exact tag and
 * message text, so changing a tag or a log format breaks them.
 */
package com.caltanix.h5farm;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.diandian.sdk.core.openApi.DDSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every message sent to the game in one test, in order; JUnit builds a new test instance per
     * test, so each list starts empty.
     */
    private final List<String> toGame = new ArrayList<>();
    private ActivityController<MainActivity> app;

    @Before
    public void start() throws Exception {
        // Without this reset the static singleton could keep its initialized flag from an earlier
        // test, and setup would take the already-initialized sign-in path.
        final Field instance = DDSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a new process: the SDK is not yet initialized
        // Set before setup so replies sent while the activity starts are captured too.
        EgretNativeAndroid.game = toGame::add;
        // setup() runs create, start, postCreate, resume and visible, so the sign-in begun at
        // start has finished before any test body runs.
        app = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private String call(final String name, final String message) {
        EgretNativeAndroid.callFromGame(name, message);
        // A call that answers nothing still returns the previous reply, so only assert on calls
        // known to answer.
        return toGame.isEmpty() ? null : toGame.get(toGame.size() - 1);
    }

    private static List<String> log() {
        // Flattens each captured log entry to "tag: message" so tests can match whole lines.
        return ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg).collect(toList());
    }

    @Test
    public void startShowsTheEngineWithTheGame() {
        assertEquals("com.caltanix.h5farm", app.get().getPackageName());
        assertTrue(((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
        assertTrue(log().contains("EgretNativeAndroid: initialize: game at https://game-dev.example/h5client/game/"));
    }

    @Test
    public void signInByInitThenAtOnceWhenInitialized() throws Exception {
        assertTrue(log().contains("MainActivity: ddOpenRegisterInitCallBack ddOpenLogin succeed"));
        final String fpid = new JSONObject(call("sendToNativeCommon", "get_fpMsg")).getString("fpid");
        ShadowLog.clear();
        // A second activity finds the SDK already initialized, so it must sign in at once without
        // ddOpenInit; the guest id kept in shared preferences makes its fpid equal the first.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(log().contains("MainActivity: ddOpenCheckInit ddOpenLogin succeed"));
        assertFalse(log().toString().contains("ddOpenInit"));
        assertEquals(fpid, new JSONObject(call("sendToNativeCommon", "get_fpMsg")).getString("fpid"));
    }

    @Test
    public void commonQueryAddsTheSignInOnlyForFpMsg() throws Exception {
        final JSONObject fp = new JSONObject(call("sendToNativeCommon", "get_fpMsg"));
        assertEquals("get_fpMsg", fp.getString("type"));
        assertTrue(log().toString().contains("channelId = " + fp.getString("fpid")));
        assertFalse(fp.getString("sessionkey").isEmpty());
        // Any other query is answered with its type alone, with no sign-in fields.
        assertEquals("{\"type\":\"get_version\"}", call("sendToNativeCommon", "get_version"));
    }

    @Test
    public void paymentBuildsTheOrderAndAnswersUnpaidOrPaid() throws Exception {
        call("updateUserInfo", "{\"infoType\":2,\"lv\":\"7\",\"roleName\":\"Ann\",\"guid\":\"g9\"}");
        // The message is id=amount=type=name=desc; 4=6=diamond=Gems=Bag must become product
        // diamond4 at price 600 (amount times 100), using the role set just above. DDSdk answers
        // unpaid until its paid flag is set.
        assertEquals("payFail", call("sendToNativePayment", "4=6=diamond=Gems=Bag"));
        assertTrue(log().toString().contains("product com.caltanix.h5farm.diamond4 Gems (Bag) price 600 CNY rate 10 server 0 0"
                + " extra {\"pay_type\":\"diamond\",\"pay_id\":4} role g9 Ann lv 7"));
        // A type other than diamond, here gift, gives a pack product: 5=1 expects pack5 at price
        // 100.
        call("sendToNativePayment", "5=1=gift=Box=Toys");
        assertTrue(log().toString().contains("product com.caltanix.h5farm.pack5 Box (Toys) price 100"));

        final Field paid = DDSdk.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(DDSdk.getInstance(), true);
        assertEquals("paySuccess", call("sendToNativePayment", "4=6=diamond=Gems=Bag"));
    }

    @Test
    public void rewardAdIsShownAndRewardedOnlyWhenVerified() throws Exception {
        assertEquals("successRewardAD", call("playRewardAD", ""));
        assertTrue(log().contains("TTRewardVideoAd: showRewardVideoAd reward 3 金币"));

        final Field verified = TTRewardVideoAd.class.getDeclaredField("verified");
        verified.setAccessible(true);
        // The flag is static, so the finally block restores it; otherwise later tests would get
        // unverified rewards.
        verified.set(null, false);
        try {
            assertEquals("wrongRewardAD", call("playRewardAD", ""));
        } finally {
            verified.set(null, true);
        }
    }

    @Test
    public void biEventIsTracedAndBadJsonIsNot() {
        call("sendToNativeBI", "{\"type\":\"harvest\",\"value\":{\"crop\":\"corn\"}}");
        // A message without a value, and text that is not JSON, must both be dropped: exactly one
        // trace is expected.
        call("sendToNativeBI", "{\"type\":\"harvest\"}");
        call("sendToNativeBI", "harvest");
        assertEquals(1, log().stream().filter(line -> line.startsWith("BiTraceManager: ")).count());
        assertTrue(log().contains("BiTraceManager: traceCustome harvest {\"crop\":\"corn\"}"));
    }

    @Test
    public void roleInfoIsSubmittedByItsTypeAndLoginEntersTheServer() {
        // Indexed by infoType: 0 creates the role, 1 logs in, 2 and 4 both report a level change,
        // 3 exits.
        final String[] types = {"CREATE_ROLE", "LOGIN", "ROLE_LEVEL_CHANGE", "EXIST", "ROLE_LEVEL_CHANGE"};
        for (int infoType = 0; infoType < types.length; infoType++) {
            call("updateUserInfo", "{\"infoType\":" + infoType + ",\"lv\":\"" + infoType + "\",\"roleName\":\"Bo\",\"guid\":\"g1\"}");
            // The trailing space stops "lv 1" from matching a longer level such as "lv 10".
            assertTrue(log().toString().contains("ddOpenSubmitUserInfo " + types[infoType] + " role g1 name Bo lv " + infoType + " "));
        }
        // Malformed JSON must submit nothing, which the count below checks.
        call("updateUserInfo", "{infoType");
        assertEquals(types.length, log().stream().filter(line -> line.contains("ddOpenSubmitUserInfo")).count());
        // Only infoType 1 (LOGIN) enters the game server, and only once.
        assertEquals(1, log().stream().filter(line -> line.equals("DDSdk: ddOpenGameServerIn")).count());
    }

    @Test
    public void pauseAndResumeReachTheSdkAndTheEngine() {
        // Clearing first keeps the startup's onResume lines from satisfying the check.
        ShadowLog.clear();
        app.pause().resume();
        assertTrue(log().containsAll(List.of("DDSdk: onPause", "EgretNativeAndroid: pause", "DDSdk: onResume", "EgretNativeAndroid: resume")));
    }

    @Test
    public void exitSubmitsTheRoleThenClosesTheSdk() {
        call("updateUserInfo", "{\"infoType\":2,\"lv\":\"4\",\"roleName\":\"Cy\",\"guid\":\"g3\"}");
        ShadowLog.clear();
        app.pause().stop().destroy();
        // Exact order: the exit submit of the last role comes between onPause and onDestroy, with
        // its unset fields shown as 0, and leaving the server comes last.
        assertEquals(List.of("DDSdk: onPause",
                "DDSdk: ddOpenSubmitUserInfo EXIST role g3 name Cy lv 4 vip 0 zone 0 0 balance 0 party 0 created 0",
                "DDSdk: onDestroy", "DDSdk: ddOpenGameServerOut"),
                log().stream().filter(line -> line.startsWith("DDSdk: ")).collect(toList()));
    }

    @Test
    public void unreadCountIsLogged() {
        // Sign-in reports an unread count of 0, which the activity logs under its own tag.
        assertTrue(log().contains("suiyi: unreadCount0"));
    }

    @Test
    public void backKeyDoesNotCloseTheGame() {
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Both halves of a back press are sent; the activity must stay open.
        assertFalse(app.get().isFinishing());
    }
}
