/*
 * Walks a login through the server's captcha step. The phone-status reply carries an antispam
 * block naming a captcha page on the test server; the login page's submit opens
 * CheckTCapChaActivity loading that page, and a bridge action carrying a ticket stores it in
 * CaptchaHolder and finishes the activity.
 */
package com.dradenor.parent.activity.passport;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.user.CaptchaHolder;
import com.dradenor.parent.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: a login that the server marks as suspect opens its captcha page; the page's answer keeps the ticket and closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckTCapChaActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theServersCaptchaPageOpensAndItsAnswerIsKept() throws Exception {
        String page = start.server.url() + "/captcha.html";
        // The antispam block's spamUrl is the page the captcha activity must load, checked against
        // its web view below.
        start.reply("/session/submit/checkphonestatus", "{\"errNo\":0,\"data\":{\"loginType\":1,"
                + "\"antispam\":{\"spamType\":1,\"spamUrl\":\"" + page + "\"}}}");
        // A bare FragmentActivity serves as the activity launchLogin starts from.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserManager.getInstance().launchLogin(from, "USER_LOGIN");
        UserPassportCommonActivity login = start.openNext();
        ((EditText) login.findViewById(R.id.phone)).setText("13800001234");
        // The agreement box is ticked before login is pressed.
        login.findViewById(R.id.agreement).performClick();
        login.findViewById(R.id.login).performClick();
        // peek leaves the started intent in place for openNext to take.
        assertTrue(start.server.log().toString(), AppStart.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        CheckTCapChaActivity captcha = start.openNext();
        assertEquals(page, shadowOf(captcha.webView.getSystemWebView()).getLastLoadedUrl());
        // Only the ticket is checked afterwards; the randstr goes along as the page would send it.
        captcha.webView.dispatchAction("{\"action\":\"zyb_checkTCaptcha\",\"data\":{\"ticket\":\"t-1\",\"randstr\":\"r-1\"},\"callback\":\"cb\"}");
        AppStart.idle();
        assertEquals("t-1", CaptchaHolder.ticket);
        assertTrue(captcha.isFinishing());
    }
}
