/*
 * Signs in a user and gives a bare HybridWebView the action bridge. The call helper dispatches an
 * action whose callback name is the action name, waits until the last loaded URL changes and
 * returns it. With no server reply, a mode switch answers res 0 and the stored mode stays the
 * same. With a reply for setmode, it answers res 1, the request carries homeworkUserMode=2, and
 * reading the mode back answers 2.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.base.HomeworkModeUtil;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import hybrid.HybridActionSwitch;
import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

/** J38: a page switches a logged-in user's parent mode through the server and reads it back; a failed switch keeps the mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateJZModeActionJobTest {
    @Rule public final AppStart start = AppStart.consented();
    private HybridWebView page;

    @Before
    public void setUp() throws Exception {
        // The user is signed in before the page exists, so every action runs for a logged-in user.
        start.signIn(new UserInfo.User());
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new HybridWebView(activity);
        HybridActionSwitch.applySwitch(page, 1);
    }

    private String call(String action, String data) throws Exception {
        ShadowWebView view = extract(page.getSystemWebView());
        // Comparing against the previous script makes each call wait for its own answer rather
        // than return the last call's.
        String before = view.getLastLoadedUrl();
        page.dispatchAction("{\"action\":\"" + action + "\",\"data\":" + data + ",\"callback\":\"" + action + "\"}");
        AppStart.await(() -> view.getLastLoadedUrl() != null && !view.getLastLoadedUrl().equals(before));
        return view.getLastLoadedUrl();
    }

    @Test
    public void switchesTheModeThroughTheServerAndReadsItBack() throws Exception {
        int before = HomeworkModeUtil.getJzMode();
        // No reply is registered for setmode yet, so the switch answers res 0 and getJzMode keeps
        // its old value.
        assertTrue(call("app_zyb_switchParentMode", "{\"mode\":\"2\"}").contains("\"res\":0"));
        assertEquals(before, HomeworkModeUtil.getJzMode());

        start.reply("/parent/user/setmode", "{\"errNo\":0,\"data\":{}}");
        assertTrue(call("app_zyb_switchParentMode", "{\"mode\":\"2\"}").contains("\"res\":1"));
        assertTrue(start.server.log().toString().contains("homeworkUserMode=2"));
        // After the successful switch, reading the mode answers 2.
        assertTrue(call("app_zyb_getParentMode", "{}").contains("\"res\":2"));
    }
}
