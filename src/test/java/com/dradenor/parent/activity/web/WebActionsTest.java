/*
 * Exercises single bridge actions on a bare HybridWebView. Each test dispatches a JSON message
 * with an action name, data and an optional callback name. The listener installed in setUp looks
 * the action up in WebActionManager and runs it. The action's answer shows up as the web view's
 * last loaded URL, a script calling window.<callback>(...), which the helpers read from the
 * ShadowWebView and parse as JSON. Network actions talk to a LoopbackServer and are polled with
 * waitForAnswer. Some tests build their own pages or web views when an action needs a particular
 * activity type or its own instance.
 */
package com.dradenor.parent.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.search.SearchHtmlSupport;
import com.dradenor.parent.activity.photo.PhotoShowActivity;
import com.dradenor.parent.activity.web.actions.FuseGetHtmlAction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import testsupport.LoopbackServer;

/**
 * A page's bridge message goes through the web view's dispatch to the action that the tables
 * register under its name, and the action answers the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActionsTest {

    /**
     * Hosts webView; started intents that the tests inspect come from this activity's shadow.
     */
    private Activity activity;
    private HybridWebView webView;
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new HybridWebView(activity);
        // getAction's result is used with no null check, so an unknown name must still resolve to
        // an action; anUnknownActionTellsThePageItIsNotHandled relies on that action answering
        // callResult false.
        webView.addActionListener((action, params, callback) ->
                WebActionManager.getAction(action).onAction(activity, params, (HybridWebView.JsCallback) callback));
        // A fresh loopback server for each test; tearDown stops it after every test.
        server = new LoopbackServer();
        // NetRequest is initialised against the test application before any action issues a
        // request.
        NetRequest.setup(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap(), Boolean.FALSE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String callbackScript() {
        return callbackScript(webView);
    }

    /**
     * Stays null until some action answers, because nothing else loads into this web view;
     * slideUpWebViewShowsThePageInASheetAndAnswersWhenItCloses checks exactly that.
     */
    private static String callbackScript(HybridWebView view) {
        return ((ShadowWebView) Shadow.extract(view.getSystemWebView())).getLastLoadedUrl();
    }

    /** The page's answer: the argument of window.cb(...) in the callback script. */
    private JSONObject answer() throws Exception {
        return answerOf(webView);
    }

    /**
     * Takes the text between the first "window.cb(" and the last ")}". For a script containing
     * window.cb({"result":1})} the slice is {"result":1}, which is then parsed.
     */
    private static JSONObject answerOf(HybridWebView view) throws Exception {
        String script = callbackScript(view);
        // Fails with the script as its message when there is no callback yet, instead of an index
        // error further down.
        assertTrue(script, script != null && script.contains("window.cb("));
        String arg = script.substring(script.indexOf("window.cb(") + "window.cb(".length(), script.lastIndexOf(")}"));
        return new JSONObject(arg);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so answers posted back to the main thread get delivered. A timeout returns silently
     * and leaves the next answer() call to fail.
     */
    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && (callbackScript() == null || !callbackScript().contains("window.cb(")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void vibrateBuzzesForThePagesDurationAndAnswers() throws Exception {
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE));
        // The shadow reports a vibrator, so the action has one to drive; isVibrating afterwards
        // confirms that it started.
        vibrator.setHasVibrator(true);
        webView.dispatchAction("{\"action\":\"vibrate\",\"data\":{\"duration\":300},\"callback\":\"cb\"}");
        assertEquals(1, answer().getInt("result"));
        assertTrue(vibrator.isVibrating());
    }

    @Test
    public void httpRequestPostsThePagesParamsAndAnswersTheReply() throws Exception {
        // The answer wraps the reply: errCode at the top and the server's whole body under data,
        // hence data.data.count.
        server.reply = "{\"errNo\":0,\"data\":{\"count\":3}}";
        webView.dispatchAction("{\"action\":\"httpRequst\",\"callback\":\"cb\",\"data\":{\"url\":\"" + server.url()
                + "/course/list\",\"type\":\"POST\",\"params\":{\"grade\":\"3\"}}}");
        waitForAnswer();
        JSONObject answer = answer();
        assertEquals(0, answer.getInt("errCode"));
        assertEquals(3, answer.getJSONObject("data").getJSONObject("data").getInt("count"));
        // The page's params arrive form-encoded in the POST body.
        assertTrue(server.lastBody(), server.lastBody().contains("grade=3"));
        assertTrue(server.lastPath(), server.lastPath().startsWith("/course/list"));
    }

    @Test
    public void httpRequestAnswersTheFailedStatusOrAMissingUrl() throws Exception {
        // A 500 status comes back as the answer's errCode.
        server.status = 500;
        server.reply = "busy";
        webView.dispatchAction("{\"action\":\"httpRequst\",\"callback\":\"cb\",\"data\":{\"url\":\"" + server.url()
                + "/course/list?grade=3\"}}");
        waitForAnswer();
        assertEquals(answer().toString(), 500, answer().getInt("errCode"));

        // With no url the action answers errCode -1 at once, which is why this check runs without
        // waitForAnswer.
        webView.dispatchAction("{\"action\":\"httpRequst\",\"callback\":\"cb\",\"data\":{}}");
        assertEquals(-1, answer().getInt("errCode"));
    }

    @Test
    public void anUnknownActionTellsThePageItIsNotHandled() throws Exception {
        webView.dispatchAction("{\"action\":\"noSuchAction\",\"callback\":\"cb\",\"data\":{}}");
        assertEquals(false, answer().getBoolean("callResult"));
    }

    @Test
    public void fetchPayInfosPostsThePagesOrderAndAnswersThePayInfo() throws Exception {
        // NetGateway.host is a static used by every gateway request; it is pointed at the loopback
        // server here and restored in finally, so later tests keep the original host even if an
        // assertion fails.
        String host = NetGateway.host;
        NetGateway.host = server.url();
        try {
            server.reply = "{\"errNo\":0,\"errstr\":\"success\",\"data\":{\"payInfo\":\"order-42\"}}";
            webView.dispatchAction("{\"action\":\"fetchPayInfos\",\"callback\":\"cb\",\"data\":{\"skuId\":\"7\"}}");
            waitForAnswer();
            JSONObject answer = answer();
            assertEquals(0, answer.getInt("errNo"));
            assertEquals("order-42", answer.getJSONObject("data").getString("payInfo"));
            // The action builds this path on the gateway host itself; the page only supplies
            // skuId.
            assertTrue(server.lastPath(), server.lastPath().startsWith("/vippayui/clientpay/clientinnerpayorder"));
            assertTrue(server.lastBody(), server.lastBody().contains("skuId"));
        } finally {
            NetGateway.host = host;
        }
    }

    @Test
    public void showWebPictureOpensThePictureScreenOnThePagesImage() {
        webView.dispatchAction("{\"action\":\"showWebPicture\",\"data\":{\"imageUrl\":\"https://img.example/a.png\"}}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShowActivity.class.getName(), intent.getComponent().getClassName());
        // The picture screen is built from the intent the action started, so its image view shows
        // the URL that the page sent.
        PhotoShowActivity screen = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get();
        assertEquals("https://img.example/a.png", ((RecyclingImageView) screen.findViewById(R.id.photo_show_image)).getUrl());
        assertFalse(screen.isFinishing());

        webView.dispatchAction("{\"action\":\"showWebPicture\",\"data\":{}}");
        intent = shadowOf(activity).getNextStartedActivity();
        // With no imageUrl the picture screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void settingsOpenPermissionOpensTheAppsNotificationOrDetailsSettings() {
        // PermissionType 1 leads to the notification settings screen, with the package name passed
        // as an extra.
        webView.dispatchAction("{\"action\":\"settingsOpenPermission\",\"data\":{\"PermissionType\":1}}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));

        // PermissionType 3 leads to the app details screen, with the package given as a package:
        // data URI.
        webView.dispatchAction("{\"action\":\"settingsOpenPermission\",\"data\":{\"PermissionType\":3}}");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    /** A web view on its own page whose bridge messages go to the registered actions. */
    private static HybridWebView pageWithBridge(final ZybBaseActivity page) {
        HybridWebView view = new HybridWebView(page);
        view.addActionListener((action, params, callback) ->
                WebActionManager.getAction(action).onAction(page, params, (HybridWebView.JsCallback) callback));
        return view;
    }

    @Test
    public void memDataKeepsAValueForItsPageAndAGlobalValueForEveryPage() throws Exception {
        ActivityController<ZybBaseActivity> first = Robolectric.buildActivity(ZybBaseActivity.class);
        // The theme is set on the instance that get() returns before setup() runs its create step,
        // so it is in place when the activity builds its views.
        first.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ActivityController<ZybBaseActivity> second = Robolectric.buildActivity(ZybBaseActivity.class);
        second.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        HybridWebView page = pageWithBridge(first.setup().get());
        HybridWebView other = pageWithBridge(second.setup().get());
        // Without g the value belongs to this page; with g "true" it is global.
        page.dispatchAction("{\"action\":\"memData\",\"data\":{\"op\":\"set\",\"k\":\"step\",\"v\":\"2\"}}");
        page.dispatchAction("{\"action\":\"memData\",\"data\":{\"op\":\"set\",\"g\":\"true\",\"k\":\"grade\",\"v\":\"3\"}}");

        page.dispatchAction("{\"action\":\"memData\",\"callback\":\"cb\",\"data\":{\"op\":\"get\",\"k\":\"step\"}}");
        assertEquals("2", answerOf(page).getString("result"));
        other.dispatchAction("{\"action\":\"memData\",\"callback\":\"cb\",\"data\":{\"op\":\"get\",\"k\":\"step\"}}");
        // The other page cannot see the page-scoped key, so its answer has no result field.
        assertFalse(answerOf(other).has("result"));
        other.dispatchAction("{\"action\":\"memData\",\"callback\":\"cb\",\"data\":{\"op\":\"get\",\"g\":\"true\",\"k\":\"grade\"}}");
        assertEquals("3", answerOf(other).getString("result"));
    }

    @Test
    public void liveExitWebPageClosesTheLivePagesAfterTheDelayOnlyWhenAsked() throws Exception {
        ActivityController<LiveBaseActivity> controller = Robolectric.buildActivity(LiveBaseActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LiveBaseActivity live = controller.setup().get();
        HybridWebView page = pageWithBridge(live);
        android.view.ViewGroup content = live.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // Adds one view to the live page's content, which the exit action is then expected to
        // remove.
        live.getPlugin().showByWholeConstructor("{\"url\":\"http://127.0.0.1/a\",\"pid\":1}");
        page.dispatchAction("{\"action\":\"liveExitWebPage\",\"data\":{\"exitAll\":1,\"needDelay\":1,\"delayTime\":500}}");
        // With needDelay the view is still there right after dispatch; idling 500 ms, the
        // delayTime, removes it.
        assertEquals(before + 1, content.getChildCount());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(before, content.getChildCount());

        live.getPlugin().showByWholeConstructor("{\"url\":\"http://127.0.0.1/a\",\"pid\":1}");
        // Naming the page's url and pid without needDelay removes the view at once, with no
        // idling.
        page.dispatchAction("{\"action\":\"liveExitWebPage\",\"data\":{\"urls\":[{\"url\":\"http://127.0.0.1/a\",\"pid\":1}],\"delayTime\":500}}");
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void fuseGetHtmlAnswersThePageWithTheHtmlOfTheQuestionItAskedFor() throws Exception {
        // A one-slot array, because a lambda may capture only effectively final locals; it keeps
        // the action instance so the test can hand it a result directly.
        final WebAction[] kept = new WebAction[1];
        HybridWebView view = new HybridWebView(activity);
        view.addActionListener((action, params, callback) -> {
            kept[0] = WebActionManager.getAction(action);
            kept[0].onAction(activity, params, (HybridWebView.JsCallback) callback);
        });
        view.dispatchAction("{\"action\":\"fuseGetHtml\",\"callback\":\"cb\",\"data\":{\"tid\":\"t7\"}}");
        ((FuseGetHtmlAction) kept[0]).callBackData(new SearchHtmlSupport.SearchHtmlResult() {
            public int getCode() { return 0; }
            public String getTid() { return "t7"; }
            public String getHtml() { return "<p>answer 7</p>"; }
            public String getFisJson() { return "{}"; }
        });
        // The answer repeats the tid and html of the result given to callBackData.
        JSONObject answer = answerOf(view);
        assertEquals("t7", answer.getString("tid"));
        assertEquals("<p>answer 7</p>", answer.getString("html"));
    }
    @Test
    public void slideUpWebViewShowsThePageInASheetAndAnswersWhenItCloses() throws Exception {
        webView.dispatchAction("{\"action\":\"slideUpWebView\",\"callback\":\"cb\",\"data\":{\"urlString\":\"https://m.example/sheet\",\"contentHeight\":0.5}}");
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's web view sits somewhere under lLayout_content, so it is found by a recursive
        // search.
        HybridWebView page = findWebView(sheet.findViewById(R.id.lLayout_content));
        String loaded = ((ShadowWebView) Shadow.extract(page.getSystemWebView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.example/sheet"));
        // No answer is given while the sheet is open.
        assertEquals(null, callbackScript());

        sheet.findViewById(R.id.dialog_close).performClick();
        // Idling delivers the answer that closing the sheet posts, with errorTips empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertEquals("", answer().getString("errorTips"));
    }

    @Test
    public void slideUpWebViewWithoutAHeightTakesFourSeventhsOfTheScreen() throws Exception {
        webView.dispatchAction("{\"action\":\"slideUpWebView\",\"callback\":\"cb\",\"data\":{\"urlString\":\"https://m.example/sheet\"}}");
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int screen = com.baidu.homework.common.ui.util.DensityUtils.getScreenHeight();
        // Worked example for a 1920-pixel screen: 1920 * 4 / 7 in int arithmetic is 1097, plus
        // 0.5f is 1097.5, cast back to 1097.
        assertEquals((int) (screen * 4 / 7 + 0.5f), sheet.getWindow().getAttributes().height);
    }

    /**
     * Depth-first search that returns the first HybridWebView in the tree, or null when there is
     * none.
     */
    private static HybridWebView findWebView(android.view.View view) {
        if (view instanceof HybridWebView) return (HybridWebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HybridWebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
