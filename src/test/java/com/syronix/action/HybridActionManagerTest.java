/*
 * Runs an unknown action through both lookups of a web view, the action manager and the plugin
 * manager, and checks that each returns null. The JSPluginCall is then told the action was not
 * found and loads a script that calls the page's callback.
 */
package com.syronix.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.call.JSPluginCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's call that no action or plugin answers: nothing runs, and the page hears "not handled". */
@RunWith(RobolectricTestRunner.class)
public class HybridActionManagerTest {

    @Test
    public void anUnknownActionHasNoWebActionAndNoPluginAndThePageIsToldItIsNotHandled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        assertNull(HybridActionManager.getInstance().getWebAction(webView, "noSuchAction"));
        JSPluginCall call = JSPluginCall.build("nosuch_action", new JSONObject(),
                new HybridWebView.ActionCallback("cb", webView), webView, null);
        assertNull(HybridPluginManager.getInstance().invokeAction(call));
        // The call's activity is the one the web view was built on.
        assertEquals(activity, call.getActivity());
        call.onActionNotFound();
        // The script checks window and window.cb before calling, and ends in void(0) so the
        // javascript: URL yields undefined and leaves the page in place.
        assertEquals("javascript:if(window&&window.cb){window.cb({\"callResult\":false,\"action\":\"nosuch_action\"})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }
}
