/*
 * Opens the me tab by its route for a user stored as uid 7 and checks what it shows from the stub
 * server. The profile name and grade come from userinfo, the entries from mypage, and the flower
 * total from belongings; without any reply the stored name stays. Two flows come from web pages: a
 * selectGrade dialog that answers the page's callback, and showSetGradeDialog, which opens the
 * grade chooser. With no server reply, a choice there shows a failure toast and leaves the grade
 * unset. Replies must be registered before the route is opened.
 */
package com.dradenor.parent.activity.user.tab;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.user.UserGradeChooseActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J41: the me tab, opened by its route for a logged-in user, asks the server for the profile and its entries and shows them; with no
 * reply the stored profile stays, and the grade choice that the page offers shows the app's failure toast; a page's grade
 * dialog answers the chosen grade's id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserFragmentJobTest {
    /**
     * Gives each test consent and a stub server.
     */
    @Rule public final AppStart start = AppStart.consented();
    /**
     * A plain activity used only as the starting point for routes.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        // The stored profile, with a name that differs from the server's, so the tests can tell
        // which one is shown.
        UserInfo.User stored = new UserInfo.User();
        stored.uid = 7;
        stored.uname = "旧名字";
        start.signIn(stored);
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void meTabShowsTheProfileThatTheServerSends() throws Exception {
        // The server's profile, with grade 3, which the tab must also store for the user.
        start.reply("/parent/user/userinfo", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"user\":{\"uid\":7,"
                + "\"uname\":\"小明妈妈\",\"grade\":3,\"phone\":\"13800001234\",\"identity\":1}}}");
        // Three head entries and a sub-region entry whose jumpUrl is an app route; the "意见反馈"
        // entry has no target.
        start.reply("/parent/user/mypage", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"headRegion\":[{\"id\":1,\"title\":\"错题本\"},"
                + "{\"id\":2,\"title\":\"批改记录\"},{\"id\":9,\"title\":\"家庭作业单\"}],\"subRegion\":[{\"regionList\":[{\"id\":21,"
                + "\"title\":\"帮助中心\",\"jumptype\":8,\"jumpUrl\":\"app://parent/user/message\"},{\"id\":22,\"title\":\"意见反馈\"}]}]}}");
        Activity index = start.route(from, "app://parent/index/user");
        TextView name = index.findViewById(R.id.login_user_name);
        // The wait's result is not checked here, so the next assert fails with the server log when
        // the name never arrives.
        AppStart.await(() -> "小明妈妈".contentEquals(name.getText()));
        assertEquals(start.server.log().toString(), "小明妈妈", name.getText().toString());
        // The server's grade replaces the stored user's grade.
        assertEquals(3, UserManager.getInstance().getUser().grade);
        // the server's entries, which may come before the profile
        assertTrue(AppStart.await(() -> AppStart.findText(index.getWindow().getDecorView(), "家庭作业单") != null));
        // the server's list entry shows and opens its page; the setup entry opens the settings page
        ((View) AppStart.findText(index.getWindow().getDecorView(), "帮助中心").getParent()).performClick();
        // The entry's app route is turned into a web page intent whose "url" extra is a different
        // page address.
        assertEquals("zyb://parent-expand/page/myMessage", shadowOf(start.app).getNextStartedActivity().getStringExtra("url"));
        AppStart.findText(index.getWindow().getDecorView(), "设置").performClick();
        // The setup entry opens the settings web page with its layout flag in the query.
        assertEquals("zyb://xd-expand/page/setup?webviewFrameNotAdapterIphoneX=1", shadowOf(start.app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void meTabShowsTheFlowerCountThatTheServerSends() throws Exception {
        // A total of 23456 flowers under the "小红花" prize.
        start.reply("/parent/awards/belongings", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"belongings\":[{\"prizeName\":\"小红花\",\"prizeId\":1,"
                + "\"sumList\":[{\"name\":\"总量\",\"sum\":23456}]}]}}");
        Activity index = start.route(from, "app://parent/index/user");
        TextView flowers = index.findViewById(R.id.flower_num);
        // 23456 is shown in units of ten thousand with one decimal: 23456 / 10000 = 2.3456, which
        // shows as "2.3w".
        assertTrue(start.server.log().toString(), AppStart.await(() -> "2.3w".contentEquals(flowers.getText())));
    }

    @Test
    public void aPageGradeChoiceAnswersTheGradesId() throws Exception {
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");
        // Two grades, with 二年级 (primaryId 14) as the default.
        page.getWebView().dispatchAction("{\"action\":\"selectGrade\",\"callback\":\"cb\",\"data\":{\"data\":{\"primaryList\":[{\"primaryId\":13,\"primaryName\":\"一年级\","
                + "\"secondaryList\":[{\"secondaryId\":1,\"threeLevelList\":[{\"threeLevelId\":5}]}]},{\"primaryId\":14,\"primaryName\":\"二年级\","
                + "\"secondaryList\":[{\"secondaryId\":2,\"threeLevelList\":[{\"threeLevelId\":6}]}]}],\"default\":{\"primaryName\":\"二年级\"}}}}");
        // Closing the dialog without choosing still answers the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_english_grade_close).performClick();
        AppStart.idle();
        String answer = ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
        // The answer calls window.cb with the default grade's id, 14.
        assertTrue(answer, answer.contains("window.cb(") && answer.contains("\"primaryId\":14"));
    }

    @Test
    public void withNoReplyTheTabKeepsTheStoredNameAndAGradeChoiceShowsTheFailure() throws Exception {
        // No replies are registered, so every request to the stub server fails.
        Activity index = start.route(from, "app://parent/index/user");
        // The idle after the request lets the failure be handled before the name is read.
        AppStart.await(() -> start.server.log().toString().contains("/parent/user/userinfo"));
        AppStart.idle();
        assertEquals("旧名字", ((TextView) index.<TextView>findViewById(R.id.login_user_name)).getText().toString());
        // the web page's grade prompt, for a user with no grade yet
        ZybWebActivity page = start.route(index, "zyb://practice/page/chinese-learn-char");
        // The prompt for a user without a grade starts the grade chooser activity.
        page.getWebView().dispatchAction("{\"action\":\"showSetGradeDialog\"}");
        UserGradeChooseActivity grades = start.openNext();
        grades.gradeButtons.get(2).performClick();
        // The expected failure text is looked up by its resource id.
        String failed = grades.getString(2131821465);
        assertTrue(AppStart.await(() -> failed.equals(AppStart.lastToast())));
        // The failed request leaves the user's grade at 0.
        assertEquals(0, UserManager.getInstance().getUser().grade);
    }
}
