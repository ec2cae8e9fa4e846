package com.baidu.homework.common.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The JS bridge: a page message reaches the action of its name, whose answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridWebViewTest {

    /** Answers with the "text" parameter, in the ActionCallback form most actions use. */
    static class EchoAction extends WebAction {
        @Override
        public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
            callback.call(new JSONObject().put("echo", params.getString("text")));
        }
    }

    private HybridWebView pageWithEchoAction(final Activity activity) {
        final HybridWebView webView = new HybridWebView(activity);
        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
                if ("echo".equals(action)) {
                    new EchoAction().onAction(activity, params, (HybridWebView.JsCallback) callback);
                }
            }
        });
        return webView;
    }

    @Test
    public void aBridgeCallRunsItsActionAndTheResultGoesToThePageCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = pageWithEchoAction(activity);
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"hi\"},\"callback\":\"cb1\"}");
        assertEquals("javascript:if(window&&window.cb1){window.cb1({\"echo\":\"hi\"})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void malformedOrNamelessMessagesAndCallsWithoutCallbackAnswerNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = pageWithEchoAction(activity);
        webView.dispatchAction("not json");
        webView.dispatchAction("{\"data\":{\"text\":\"hi\"},\"callback\":\"cb1\"}");
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"hi\"}}");
        assertNull(shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }

    /** Waits for an activity result. */
    static class ResultAction extends EchoAction {
        ResultAction() {
            isNeedOnActiviyResult = true;
        }
    }

    @Test
    public void actionsRegisteredOnTheCachedViewRunByNameAndResultActionsAreKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView webView = new CacheHybridWebView(activity);
        ResultAction action = new ResultAction();
        webView.registerAction("echo", action);
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"a\"},\"callback\":\"cb\"}");
        assertEquals("javascript:if(window&&window.cb){window.cb({\"echo\":\"a\"})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
        assertTrue(webView.allActivityResultActions().contains(action));

        webView.removeAction("echo");
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"b\"},\"callback\":\"cb\"}");
        assertEquals("javascript:if(window&&window.cb){window.cb({\"echo\":\"a\"})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }
}
