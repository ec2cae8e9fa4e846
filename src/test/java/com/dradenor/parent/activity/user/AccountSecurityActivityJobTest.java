/*
 * Checks that a web page's toAccountSecurity action opens AccountSecurityActivity for a signed-in
 * user. That page shows the stored phone masked and the bind state of each account from the
 * server's oauth check. The stub reply must exist before the action runs, because the activity
 * asks for it when it opens.
 */
package com.dradenor.parent.activity.user;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.R;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J36: the page's toAccountSecurity opens account security, which shows the phone and the server's bound accounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSecurityActivityJobTest {
    /**
     * Gives each test consent and a stub server.
     */
    @Rule public final AppStart start = AppStart.consented();

    /**
     * Signs in uid 7 with a phone number, which is the value the page masks.
     */
    @Before
    public void setUp() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        user.phone = "13800001234";
        start.signIn(user);
    }

    @Test
    public void showsTheMaskedPhoneAndTheBoundAccounts() throws Exception {
        // Only weixin is listed as bound, so QQ must show as not bound.
        start.reply("/session/oauth/check", "{\"errNo\":0,\"data\":{\"oauthList\":[{\"oauthType\":\"weixin\"}]}}");
        // Any routed web page will do, since it is only the source of the hybrid action.
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"toAccountSecurity\",\"data\":{}}");
        AccountSecurityActivity security = start.openNext();
        TextView wechat = security.findViewById(R.id.account_wechat_status_text);
        assertTrue(AppStart.await(() -> "已绑定".contentEquals(wechat.getText())));
        // No await is needed here, because the bind texts are checked only after the WeChat state
        // has arrived.
        assertEquals("未绑定", ((TextView) security.findViewById(R.id.account_qq_status_text)).getText().toString());
        // The middle four digits are masked: 13800001234 becomes 138****1234.
        assertEquals("138****1234", ((TextView) security.findViewById(R.id.account_phone_text)).getText().toString());
    }
}
