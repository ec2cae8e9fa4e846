/*
 * Robolectric tests of HybridWebView's JSON message bridge, of its chrome client and of its file
 * chooser, with CacheHybridWebView's registry of named actions. Messages go in through
 * dispatchAction, and results are read back from the last URL loaded into the system web view
 * through its shadow. Actions are reached either through an ActionListener that matches the action
 * name or through registerAction on the cached view. The file chooser test runs the whole round
 * trip: onShowFileChooser starts an activity for result, and handleOnActivityResult delivers the
 * chosen Uri to the page callback.
 */
package com.baidu.homework.common.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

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

    /**
     * The listener answers only the action name "echo" and ignores every other name, which lets
     * the negative test pass unknown or nameless messages.
     */
    private HybridWebView pageWithEchoAction(final Activity activity) {
        final HybridWebView webView = new HybridWebView(activity);
        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
                if ("echo".equals(action)) {
                    // The cast throws ClassCastException unless dispatchAction hands the listener
                    // a HybridWebView.JsCallback.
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
        // The message carries the action name, its parameters under "data", and the name of the
        // page function to answer under "callback".
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"hi\"},\"callback\":\"cb1\"}");
        // The answer is a javascript: URL that calls window.cb1 with the result only if that
        // function exists; void(0) keeps the page from being replaced by the URL's value.
        assertEquals("javascript:if(window&&window.cb1){window.cb1({\"echo\":\"hi\"})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void malformedOrNamelessMessagesAndCallsWithoutCallbackAnswerNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = pageWithEchoAction(activity);
        // These three messages are not JSON, have no action name, and have no callback name; none
        // of them should load anything.
        webView.dispatchAction("not json");
        webView.dispatchAction("{\"data\":{\"text\":\"hi\"},\"callback\":\"cb1\"}");
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"hi\"}}");
        // A null last URL shows that not one of the three messages produced an answer.
        assertNull(shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void aPageClosingItsWindowReachesTheChromeClientsClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        // A one-element array lets the anonymous client store the view it receives.
        final com.syronix.common.web.WebView[] closed = new com.syronix.common.web.WebView[1];
        webView.setWebChromeClient(new com.syronix.common.web.WebChromeClient() {
            @Override
            public void onCloseWindow(com.syronix.common.web.WebView view) {
                closed[0] = view;
            }
        });
        // The chrome client installed on the system view is called directly, as the engine would
        // call it; the app's client is expected to get the HybridWebView wrapper, not the system
        // view.
        shadowOf(webView.getSystemWebView()).getWebChromeClient().onCloseWindow(webView.getSystemWebView());
        assertEquals(webView, closed[0]);
    }

    /** Waits for an activity result. */
    static class ResultAction extends EchoAction {
        ResultAction() {
            // With this flag set, the test expects the cached view to keep the action among
            // allActivityResultActions once it has run.
            isNeedOnActiviyResult = true;
        }
    }

    @Test
    public void actionsRegisteredOnTheCachedViewRunByNameAndResultActionsAreKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView webView = new CacheHybridWebView(activity);
        ResultAction action = new ResultAction();
        // A registered name is found without any ActionListener.
        webView.registerAction("echo", action);
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"a\"},\"callback\":\"cb\"}");
        assertEquals("javascript:if(window&&window.cb){window.cb({\"echo\":\"a\"})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
        assertTrue(webView.allActivityResultActions().contains(action));

        webView.removeAction("echo");
        webView.dispatchAction("{\"action\":\"echo\",\"data\":{\"text\":\"b\"},\"callback\":\"cb\"}");
        // After removeAction the "b" message answers nothing, so the last loaded URL is still the
        // answer from "a".
        assertEquals("javascript:if(window&&window.cb){window.cb({\"echo\":\"a\"})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void aPageFileInputGetsTheChosenFileOnceAndOtherResultsAreNotTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        // The outer array lets the lambda store the Uri array it is given.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> input = value -> received[0] = value;
        // Minimal FileChooserParams; createIntent supplies the intent the view is expected to
        // start.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // true means the view has taken the callback; it is also expected to start an activity for
        // result with REQUEST_CODE_OPENFILECHOOSER.
        assertTrue(shadowOf(webView.getSystemWebView()).getWebChromeClient()
                .onShowFileChooser(webView.getSystemWebView(), input, params));
        assertEquals(HybridWebView.REQUEST_CODE_OPENFILECHOOSER,
                shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A result with an unrelated request code is not handled.
        assertFalse(webView.handleOnActivityResult(7, Activity.RESULT_OK, null));
        Uri chosen = Uri.parse("content://media/1");
        // The result intent's data Uri reaches the page's callback as a one-element array.
        assertTrue(webView.handleOnActivityResult(HybridWebView.REQUEST_CODE_OPENFILECHOOSER, Activity.RESULT_OK, new Intent().setData(chosen)));
        assertArrayEquals(new Uri[]{chosen}, received[0]);
        // Once the callback has had its answer it is gone, so a second result with the same code
        // is refused.
        assertFalse(webView.handleOnActivityResult(HybridWebView.REQUEST_CODE_OPENFILECHOOSER, Activity.RESULT_OK, null));
    }
}
