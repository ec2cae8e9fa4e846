/*
 * Tests the loading screen that sits between a practice start and the practice screen. setUp opens
 * the chapter web page. startPractice sends FeToStartPractice for section s7 with two questions
 * and waits for the loading screen to finish. The tests check that a two-question reply reaches
 * the practice screen and its bridge, and that a request with no reply registered ends in the
 * app's network toast. They also check that the practice tab's start sheet opens the loading
 * screen for today's section and for one further down.
 */
package com.dradenor.parent.activity.practice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.AppStart;
import testsupport.TestMedia;

/** J27: the practice page's start action (or a section tapped on the practice tab) opens the loading screen, which asks the server for the questions and opens the practice screen, whose page is handed them. */
@RunWith(RobolectricTestRunner.class)
public class PracticeLoadingActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();
    /**
     * Set fresh by setUp for every test; both startPractice and the tab test start from this page.
     */
    private ZybWebActivity page;

    @Before
    public void setUp() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = start.route(from, "app://parent/web?url=zyb%3A%2F%2Fpractice%2Fpage%2Fchapter");
    }

    /** The loading screen the page's FeToStartPractice opens, once its request has been answered. */
    private PracticeLoadingActivity startPractice() throws InterruptedException {
        page.getWebView().dispatchAction("{\"action\":\"FeToStartPractice\",\"data\":{\"moduleId\":3,\"sectionId\":\"s7\","
                + "\"sectionName\":\"20以内加法\",\"questionAmount\":2}}");
        PracticeLoadingActivity loading = start.openNext();
        // The loading screen finishes on success and on failure alike, so both request tests can
        // wait on isFinishing.
        TestMedia.waitFor(loading::isFinishing, start.server.log());
        return loading;
    }

    @Test
    public void theQuestionsOfTheReplyGoToThePracticeScreen() throws Exception {
        start.reply("/parentarith/practice/questions", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"questionList\":["
                + "{\"tid\":\"q1\",\"question\":\"3+4=\",\"answer\":\"7\"},{\"tid\":\"q2\",\"question\":\"9+2=\",\"answer\":\"11\"}]}}");
        PracticeLoadingActivity loading = startPractice();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(PracticeMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s7", next.getStringExtra("INPUT_SECTIONID"));
        // The two items in INPUT_QUESTION match the two questions in the reply.
        List<?> questions = (List<?>) next.getSerializableExtra("INPUT_QUESTION");
        assertEquals(2, questions.size());
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("sectionId=s7"));

        // the practice page asks for its questions through the bridge
        PracticeMainActivity main = start.open(next);
        HybridWebView web = main.findViewById(R.id.apm_calculate_webview);
        // The bridge's reply script calls window.cb; it must hold the second question and the
        // section id from the start action.
        web.dispatchAction("{\"action\":\"OralPracticeProcedureGetDataAction\",\"callback\":\"cb\",\"data\":{}}");
        String script = ((ShadowWebView) Shadow.extract(web.getSystemWebView())).getLastLoadedUrl();
        assertTrue(script, script.contains("window.cb(") && script.contains("9+2=") && script.contains("s7"));
    }

    @Test
    public void aFailedRequestShowsTheAppsToastAndCloses() throws Exception {
        // No reply is registered for the questions path in this test, so the request fails.
        PracticeLoadingActivity loading = startPractice();
        assertTrue(loading.isFinishing());
        // The toast has a custom layout; its text is read from uxc_toast_message.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.uxc_toast_message);
        assertEquals("网络不给力哦~", text.getText().toString());
    }

    @Test
    public void aSectionTappedOnThePracticeTabStartsItsPractice() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        start.signIn(user);
        // The fragment stops at the sectionId key, so each use appends its own id and the closing
        // brackets. Only the first section is marked curPractice 1.
        String module = "\"subModule\":[{\"moduleName\":\"口算\",\"moduleType\":1,\"moduleId\":1,\"amountOptions\":{\"values\":[5,10]},\"sectionId\":";
        start.reply("/parent/practice/gradepanel", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"chosen\":{\"grade\":3,\"semester\":1,\"mathBook\":6}}}");
        start.reply("/parentarith/syncpractice/tabmath", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"list\":[{\"chapterId\":31,\"bookId\":6,\"chapterName\":\"时分秒\","
                + "\"sectionInfo\":[{\"sectionName\":\"秒的认识\",\"curPractice\":1," + module + "\"s1\"}]},{\"sectionName\":\"时间的计算\"," + module + "\"s2\"}]}]}]}}");
        start.reply("/kspractice/practice/checkavailability", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"status\":1}}");
        // Routed from the chapter page set up in setUp to the practice tab.
        Activity home = start.route(page, "app://parent/practice");
        assertTrue(start.server.log().toString(), AppStart.await(() -> AppStart.findText(home.getWindow().getDecorView(), "秒的认识") != null));
        // today's section, then a section in its chapter's group (titled with the chapter's name) further down
        assertEquals("s1", startFrom(home, "秒的认识").getStringExtra("INPUT_SECTIONID"));
        View row = AppStart.findText(home.getWindow().getDecorView(), "秒的认识");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        ((RecyclerView) row).scrollToPosition(((RecyclerView) row).getAdapter().getItemCount() - 1);
        AppStart.idle(1);
        // The group header's chapter_name shows the chapter's name.
        assertEquals("时分秒", ((TextView) home.findViewById(R.id.chapter_name)).getText().toString());
        assertEquals("s2", startFrom(home, "时间的计算").getStringExtra("INPUT_SECTIONID"));
    }

    /** Taps the section's row and the practice sheet's start; the screen that this opens. */
    private static Intent startFrom(Activity home, String section) throws InterruptedException {
        View row = AppStart.findText(home.getWindow().getDecorView(), section);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The sheet is the latest dialog shown; its start button starts the practice.
        ShadowDialog.getLatestDialog().findViewById(R.id.syn_ready_start).performClick();
        // Waits until an intent is queued; peek leaves it there, so getNextStartedActivity below
        // takes it and clears it for the next call.
        AppStart.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PracticeLoadingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
