/*
 * Opens the sale web activity through the AppStart rule, then feeds JSON bridge actions straight
 * into dispatchAction and reads the script the page was last asked to load. Each action names a
 * callback function, and the tests expect the answer to come back as a call to that function on
 * window.
 */
package com.baidu.homework.activity.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SaleWebActivityTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void aBridgeCallIsAnswered() {
        SaleWebActivity page = start.open(SaleWebActivity.createIntent(start.app, "https://m.example/sale/article?id=1"));
        HybridWebView web = page.findViewById(R.id.web_hybridwebview);
        // The action JSON carries the action name, a data object and the name of the page function
        // to call. Here the expected answer is a switch value of 0 passed to window.onSwitch.
        web.dispatchAction("{\"action\":\"app_ks_getFunctionSwitchValue\",\"data\":{},\"callback\":\"onSwitch\"}");
        String script = shadowOf(web.getSystemWebView()).getLastLoadedUrl();
        assertTrue(script, script.contains("window.onSwitch({\"switchValue\":0})"));
    }

    @Test
    public void theSentCommentReachesThePage() {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        user.phone = "13800000000";
        // The user is signed in before the page opens, so the page starts with this user in place.
        start.signIn(user);
        SaleWebActivity page = start.open(SaleWebActivity.createIntent(start.app, "https://m.example/sale/article?id=1"));
        HybridWebView web = page.findViewById(R.id.web_hybridwebview);
        // the page asks for the comment bar of its article
        web.dispatchAction("{\"action\":\"showPicInput\",\"data\":{\"aid\":\"12\"},\"callback\":\"onComment\"}");
        ((EditText) page.findViewById(R.id.et_comment_word)).setText("好文章");
        // Clicking send is expected to return the typed text to the page through the callback
        // named in the showPicInput action.
        page.findViewById(R.id.tv_send_out).performClick();
        String script = shadowOf(web.getSystemWebView()).getLastLoadedUrl();
        assertTrue(script, script.contains("window.onComment(") && script.contains("好文章"));
    }
}
