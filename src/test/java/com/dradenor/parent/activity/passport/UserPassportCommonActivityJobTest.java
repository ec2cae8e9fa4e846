/*
 * Tests the phone login that launchLogin opens for a guest, and the profile setup of a user
 * without identity. setUp opens the login page through launchLogin from a bare activity. The login
 * test queues the four replies the flow asks for, then walks phone, code page and code, and checks
 * the stored token, the signed-in user and how the later user-info request carries the session.
 * tearDown saves an empty token so the next test does not start signed in.
 */
package com.dradenor.parent.activity.passport;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.user.UserInfoInitActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: login by phone number and SMS code, from the login page that the app opens for a guest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPassportCommonActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();
    private UserPassportCommonActivity login;

    @Before
    public void setUp() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserManager.getInstance().launchLogin(from, "USER_LOGIN");
        login = start.openNext();
    }

    @After
    public void tearDown() {
        PassportSessionManager.INSTANCE.saveToken("");
    }

    @Test
    public void phoneAndSmsCodeLogTheUserIn() throws Exception {
        // Replies chain on the returned AppStart: phone status, the code request, the login with
        // code that returns the session, and the user info asked next.
        start.reply("/session/submit/checkphonestatus", "{\"errNo\":0,\"data\":{\"loginType\":1,\"antispam\":{}}}")
                .reply("/session/submit/tokenlogintoken", "{\"errNo\":0,\"data\":{}}")
                .reply("/session/submit/tokenlogin", "{\"errNo\":0,\"data\":{\"zybuss\":\"zybuss-9\",\"isNewUser\":0}}")
                .reply("/parent/user/userinfo", "{\"errNo\":0,\"data\":{\"user\":{\"uid\":9,\"uname\":\"小明妈妈\","
                        + "\"grade\":3,\"identity\":5,\"phone\":\"13800001234\"}}}");
        ((EditText) login.findViewById(R.id.phone)).setText("13800001234");
        login.findViewById(R.id.agreement).performClick();
        login.findViewById(R.id.login).performClick();
        assertTrue(start.server.log().toString(), AppStart.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        // The code page, started by the login page's submit.
        UserPassportVerificationCodeActivity code = start.openNext();
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("tokenlogintoken")));
        ((EditText) code.findViewById(R.id.aty_user_code_edit)).setText("2468");
        // No button is tapped after the code is typed; the test only waits for the code page to
        // finish.
        assertTrue(start.server.log().toString(), AppStart.await(code::isFinishing));
        assertEquals("zybuss-9", PassportSessionManager.INSTANCE.token);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("小明妈妈", UserManager.getInstance().getUser().uname);
        // the request after the login's token (the user info the app asks next) carries the session as cookie and field
        String info = start.server.log().stream().filter(l -> l.contains("/parent/user/userinfo")).findFirst().get();
        // The user-info log line must hold the session in its fields and then as cookie, in that
        // order, with a space on each side of the cookie part.
        assertTrue(info, info.matches(".*fields=\\{.*ZYBUSS=zybuss-9.* cookies=ZYBUSS=zybuss-9 .*"));
    }

    /** A user with no identity yet gets the profile setup, whose book page lists the grade's default books even with no default math book. */
    @Test
    public void theProfileSetupListsTheDefaultBooksOfAGradeWithNoDefaultMathBook() throws Exception {
        // No identity is set, which is what sends this user to profile setup.
        UserInfo.User user = new UserInfo.User();
        user.uid = 9;
        user.grade = 3;
        // The semester's math book has no isDefault, while the Chinese book 7 is the default whose
        // name the page must list.
        start.signIn(user).reply("/parent/user/gradepanel", "{\"errNo\":0,\"data\":{\"gradeList\":[{\"gradeId\":3,\"gradeName\":\"三年级\","
                + "\"semesters\":[{\"semesterId\":1,\"semesterName\":\"上册\",\"isDefault\":1,\"mathBooks\":[{\"bookId\":6,\"bookName\":\"人教版\"}],"
                + "\"ywBooks\":[{\"bookId\":7,\"bookName\":\"部编版\",\"isDefault\":1}]}]}]}}");
        UserInfoInitActivity setup = start.open(UserInfoInitActivity.Companion.createIntent(start.app, true, false, "1", null));
        assertNotNull(start.server.log().toString(), AppStart.findText(setup.getWindow().getDecorView(), "部编版"));
    }
}
