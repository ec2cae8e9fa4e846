/*
 * Follows the phone-number change that starts from account security. In step one the old number
 * gets a code and passes a check. In step two a new number is validated, sent a code, and saved,
 * and the activity returns it as its result. A user with no number is sent by bindOrModifyPhone to
 * a bind page instead, where the number field groups its digits and the server's status check
 * gates the code button. setUp opens the change activity through a web action and the security
 * page, so each test starts on step one for uid 7.
 */
package com.dradenor.parent.activity.user;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.R;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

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
import static org.robolectric.Shadows.shadowOf;

/** J35: changing the phone number from account security: the old number's code, then the new number and its code; binding one where there is none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyPhoneNumActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();
    /**
     * The change activity that setUp reaches. Its step field is read to tell which stage the flow
     * is in.
     */
    private ModifyPhoneNumActivity modify;

    @Before
    public void setUp() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        user.phone = "13800001234";
        start.signIn(user);
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"toAccountSecurity\",\"data\":{}}");
        AccountSecurityActivity security = start.openNext();
        // Tapping the phone row on the security page starts the change activity.
        security.findViewById(R.id.account_phone_row).performClick();
        modify = start.openNext();
    }

    @Test
    public void theOldNumbersCodeThenTheNewNumberChangeIt() throws Exception {
        // Replies for every endpoint the two steps call, registered before any click.
        start.reply("/session/user/sendphonetoken", "{\"errNo\":0,\"data\":{}}")
                .reply("/session/user/phonecheck", "{\"errNo\":0,\"data\":{}}")
                .reply("/session/submit/checkphonestatus", "{\"errNo\":0,\"data\":{\"loginType\":1,\"antispam\":{}}}")
                .reply("/session/user/phoneset", "{\"errNo\":0,\"data\":{}}");
        modify.findViewById(R.id.send_code_button).performClick();
        ((EditText) modify.findViewById(R.id.code_input)).setText("1234");
        modify.findViewById(R.id.submit_button).performClick();
        // Step becomes 2 only after the old number's code has passed the check.
        assertTrue(start.server.log().toString(), AppStart.await(() -> modify.step == 2));
        ((EditText) modify.findViewById(R.id.phone_input)).setText("12345678901");
        modify.findViewById(R.id.send_code_button).performClick();
        // A number that fails the app's format check is rejected with a toast before any request
        // is sent.
        assertEquals("请输入正确的手机号码", AppStart.lastToast());
        ((EditText) modify.findViewById(R.id.phone_input)).setText("13900005678");
        modify.findViewById(R.id.send_code_button).performClick();
        // Splitting on sendphonetoken gives more than two pieces once the log has at least two
        // such requests, one per number. The wait is not asserted.
        AppStart.await(() -> start.server.log().size() > 0 && start.server.log().toString().split("sendphonetoken").length > 2);
        ((EditText) modify.findViewById(R.id.code_input)).setText("5678");
        modify.findViewById(R.id.submit_button).performClick();
        assertTrue(start.server.log().toString(), AppStart.await(modify::isFinishing));
        assertEquals("修改成功", AppStart.lastToast());
        // The new number is returned to the caller as the INPUT_PHONE_NUM extra.
        assertEquals("13900005678", shadowOf(modify).getResultIntent().getStringExtra("INPUT_PHONE_NUM"));
    }

    @Test
    public void aUserWithoutANumberBindsTheOneTypedInTheGroupedField() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 8;
        start.signIn(user);
        start.reply("/session/submit/checkphonestatus", "{\"errNo\":0,\"data\":{\"loginType\":1,\"antispam\":{}}}")
                .reply("/session/user/sendphonetoken", "{\"errNo\":0,\"data\":{}}")
                .reply("/session/user/phoneset", "{\"errNo\":0,\"data\":{}}");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"bindOrModifyPhone\",\"data\":{}}");
        Activity bind = start.open(shadowOf(page).getNextStartedActivity());
        EditText phone = bind.findViewById(R.id.phone_input);
        phone.setText("15011112222");
        // The field groups its digits 3-4-4 as they are typed, with spaces between the groups.
        assertEquals("150 1111 2222", phone.getText().toString());
        // the typed number's status is checked before a code can be asked for
        assertTrue(AppStart.await(bind.findViewById(R.id.get_code_button)::isEnabled));
        // Can only be clicked once the checkphonestatus reply has enabled the button.
        bind.findViewById(R.id.get_code_button).performClick();
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/session/user/sendphonetoken")));
        ((EditText) bind.findViewById(R.id.graphic_code_input)).setText("1234");
        bind.findViewById(R.id.submit_button).performClick();
        assertTrue(start.server.log().toString(), AppStart.await(bind::isFinishing));
        // The saved number goes to phoneset without the grouping spaces.
        assertTrue(start.server.log().toString().contains("/session/user/phoneset fields={newPhone=15011112222"));
        // A successful bind also updates the stored user's phone.
        assertEquals("15011112222", UserManager.getInstance().getUser().phone);
    }

    @Test
    public void thePagesBindOrModifyPhoneCallOpensTheChangeOfTheSignedInNumber() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"bindOrModifyPhone\",\"data\":{}}");
        // For a user who has a number, the action starts the change activity with the current
        // number as its extra.
        assertEquals("13800001234", shadowOf(page).getNextStartedActivity().getStringExtra("INPUT_PHONE_NUM"));
    }
}
