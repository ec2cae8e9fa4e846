/*
 * Drives the parent's class tab and the screens it leads to, on the AppStart rule. Each test
 * queues canned JSON replies for server paths, routes the tab or a web page, and then waits with
 * AppStart.await until the reply reaches the views. Every test runs as a signed-in user with uid
 * 7. The request log is both the failure message and the record of which parameters were sent.
 * practiceToSubmit builds the tab with one open homework, so that two tests can tap its button
 * under different availability answers.
 */
package com.dradenor.parent.activity.classes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;
import com.dradenor.parent.activity.practice.main.QuestionModel;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.widget.XListPullView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the class tab, opened by its route for a logged-in parent, shows the class that the server names as chosen and opens a submitted practice's results, whose view button opens the teacher's comments; a page's class cover shows, and its class invite goes to WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassHomeFragmentJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Before
    public void setUp() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        start.signIn(user);
    }

    @Test
    public void classTabShowsTheChosenClassOfTheServersReply() throws Exception {
        // Two classes where sel_class 12 picks the second. Its name, start year, subject and
        // student name feed the header and the info line.
        start.reply("/parenthomework/class/roleinfo", "{\"errNo\":0,\"data\":{\"role\":1,\"sel_class\":12,\"class_list\":["
                + "{\"class_id\":11,\"class_name\":\"三年级一班\"},{\"class_id\":12,\"class_name\":\"三年级二班\","
                + "\"student_name\":\"小明\",\"classStartTime\":\"2023级\",\"subject\":\"数学\"}]}}");
        // The route's classId=12 must reach the class request, as the last assertion checks in the
        // log.
        Activity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/class?classId=12");
        TextView title = index.findViewById(R.id.headerTitle);
        assertTrue(start.server.log().toString(), AppStart.await(() -> "三年级二班".contentEquals(title.getText())));
        TextView info = index.findViewById(R.id.classInfo);
        // The info line joins start year and subject with a space, then adds the student name
        // after a bar.
        assertEquals("2023级 数学 | 小明", info.getText().toString());
        assertEquals(View.VISIBLE, index.findViewById(R.id.classSwitchView).getVisibility());
        assertTrue(start.server.log().toString().contains("classId=12"));
    }

    @Test
    public void viewingASubmittedPracticeOpensItsResults() throws Exception {
        start.reply("/parenthomework/class/roleinfo", "{\"errNo\":0,\"data\":{\"role\":1,\"sel_class\":12,\"class_list\":[{\"class_id\":12}]}}");
        // One homework, 55, whose submitInfo gives it submit id 901.
        start.reply("/parenthomework/homework/stlist", "{\"errNo\":0,\"data\":{\"list\":[{\"homework_id\":55,\"class_id\":12,"
                + "\"end_time\":1767700000,\"submitInfo\":{\"submit_id\":901}}]}}");
        Activity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/class?classId=12");
        ListView tasks = ((XListPullView) index.findViewById(R.id.parentTaskList)).getListView();
        // Waits until the adapter holds more rows than its headers and footers, which means at
        // least one task row.
        assertTrue(start.server.log().toString(), AppStart.await(() -> tasks.getAdapter() != null
                && tasks.getAdapter().getCount() > tasks.getHeaderViewsCount() + tasks.getFooterViewsCount()));
        // the first task (the list's own rows come after its headers), its button and then its card
        View row = tasks.getAdapter().getView(tasks.getHeaderViewsCount(), null, tasks);
        // The row is built outside any window. It is therefore measured at the list's exact width,
        // with spec 0, which is UNSPECIFIED height, before its card's size is read.
        row.measure(View.MeasureSpec.makeMeasureSpec(tasks.getWidth(), View.MeasureSpec.EXACTLY), 0);
        View card = row.findViewById(R.id.mcardview);
        assertTrue(card.getMeasuredWidth() > 0 && card.getMeasuredHeight() > 0);
        // The text button and the whole card must each open the loading screen, with the submit id
        // as a string and the homework id as a long.
        for (View tap : new View[] {AppStart.findText(row, "查看结果"), card}) {
            tap.performClick();
            assertTrue(AppStart.await(() -> shadowOf(index).peekNextStartedActivity() != null));
            // Taking each tap's intent off the queue leaves it empty before the next tap.
            Intent results = shadowOf(index).getNextStartedActivity();
            assertEquals(ClassPracticeResultLoadingActivity.class.getName(), results.getComponent().getClassName());
            assertEquals("901", results.getStringExtra("INPUT_SUBMIT_ID"));
            assertEquals(55L, results.getLongExtra("INPUT_HOMEWORK_ID", 0));
        }
        // straight to the results, without the practice's availability request
        assertFalse(start.server.log().toString().contains("checkavailability"));
    }

    @Test
    public void theResultsViewButtonOpensTheTeachersComments() throws Exception {
        // Record reply with two questions, one right and one wrong, and a commentNum of 2; the
        // comment control then reads 查看.
        start.reply("/parenthomework/homework/onlinerecordlist", "{\"errNo\":0,\"data\":{\"list\":[{\"totalAmount\":2,"
                + "\"correctAmount\":1,\"commentNum\":2,\"questionList\":[{\"tid\":\"q1\",\"type\":1,\"question\":\"1+1\","
                + "\"answer\":\"2\",\"userAnswer\":\"2\",\"isCorrect\":1,\"imageList\":[]},{\"tid\":\"q2\",\"type\":1,"
                + "\"question\":\"2+3\",\"answer\":\"5\",\"userAnswer\":\"6\",\"isCorrect\":0,\"imageList\":[]}]}]}}");
        // the intent that a submitted task's button opens (above)
        start.open(ClassPracticeResultLoadingActivity.Companion.createIntent(start.app, 7, -1, 55, "12", "901"));
        // The loading screen fetches the record and then starts the result screen, which openNext
        // opens.
        assertTrue(start.server.log().toString(), AppStart.await(() -> shadowOf(start.app).peekNextStartedActivity() != null));
        PracticeResultActivity result = start.openNext();
        TextView view = result.findViewById(R.id.comment_count_text);
        assertEquals("查看", view.getText().toString());
        view.performClick();
        AppStart.idle();
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the tap must open the comment sheet fully,
        // and laid out with a height.
        assertEquals(3, result.getCommentDialog().bottomSheetBehavior.getState());
        assertTrue(result.getCommentDialog().bottomSheetView.getHeight() > 0);
    }

    /** The class tab's intro banner opens the intro video; one that can't be opened is tried again, then reported. */
    @Test
    public void theIntroBannerReportsAnIntroVideoThatCannotPlay() throws Exception {
        // One named class, enough for the tab to build.
        start.reply("/parenthomework/class/roleinfo", "{\"errNo\":0,\"data\":{\"role\":1,\"sel_class\":12,\"class_list\":[{\"class_id\":12,\"class_name\":\"三年级二班\"}]}}");
        Activity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/class?classId=12");
        index.findViewById(R.id.introBanner).performClick();
        // The banner's started intent is the intro screen, opened here from the queue.
        Activity intro = start.open(shadowOf(index).getNextStartedActivity());
        // Retries and then the report run asynchronously, so the test waits for a dialog
        // containing 播放失败.
        assertTrue(AppStart.await(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "播放失败") != null));
        // The intro screen stays open behind the failure dialog.
        assertFalse(intro.isFinishing());
    }

    @Test
    public void thePagesClassCoverShowsAndOpensTheRecords() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        // The action's ids are strings; they must reach the records address as
        // class_id=12&homework_id=55.
        page.getWebView().dispatchAction("{\"action\":\"classCover\",\"data\":{\"homework_id\":\"55\",\"class_id\":\"12\"}}");
        ClassCoverActivity cover = start.openNext();
        View records = cover.findViewById(R.id.check_video_tv);
        // The records link must have been laid out with a real size, not merely exist.
        assertTrue(records.getWidth() > 0 && records.getHeight() > 0);
        records.performClick();
        assertTrue(String.valueOf(shadowOf(cover).getNextStartedActivity().getExtras()).contains("classRecordHistory?class_id=12&homework_id=55"));
    }

    @Test
    public void aClassInviteToAWeChatFriendGoesToWeChat() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        // inviteToClass opens a share dialog with the invite's titles and url; idling lets that
        // dialog show.
        page.getWebView().dispatchAction("{\"action\":\"inviteToClass\",\"data\":{\"title\":\"加入班级\",\"title2\":\"三年级二班\",\"url\":\"https://m.example/class/join?id=12\"}}");
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendWxFriend).performClick();
        // WeChat's share checks that WeChat is installed (it is not here)
        assertTrue(AppStart.await(() -> "未安装微信".equals(AppStart.lastToast())));
    }

    @Test
    public void anOpenPracticeOpensWithTheQuestionsOfItsHomework() throws Exception {
        // Two type-4 questions for the practice; the second one's tid, q2, is checked in the
        // started intent.
        start.reply("/parenthomework/practice/getquestions", "{\"errNo\":0,\"data\":{\"questionList\":[{\"tid\":\"q1\",\"type\":4,"
                + "\"question\":\"3+4=\",\"answer\":\"7\"},{\"tid\":\"q2\",\"type\":4,\"question\":\"9-5=\",\"answer\":\"4\"}]}}");
        // An availability status of 1 lets the tap start the practice screen.
        practiceToSubmit(1).performClick();
        assertTrue(start.server.log().toString(), AppStart.await(() -> shadowOf(start.app).peekNextStartedActivity() != null));
        Intent practice = shadowOf(start.app).getNextStartedActivity();
        assertEquals(PracticeMainActivity.class.getName(), practice.getComponent().getClassName());
        // Homework 56 comes from the stlist reply that practiceToSubmit sets.
        assertEquals(56L, practice.getLongExtra("INPUT_HOMEWORK_ID", 0));
        List<?> questions = (List<?>) practice.getSerializableExtra("INPUT_QUESTION");
        assertEquals("q2", ((QuestionModel) questions.get(1)).getTid());
        String log = start.server.log().toString();
        // The questions request carries both section ids joined by a comma, plus the class and
        // homework ids.
        assertTrue(log, log.contains("sectionIds=401,402") && log.contains("class_id=12") && log.contains("homework_id=56"));
    }

    @Test
    public void aPracticeThatCantOpenSaysWhy() throws Exception {
        // Status 2 gives a toast. Status 3, set before the second tap, gives a dialog saying this
        // version can't show the question type. Neither starts a screen.
        View submit = practiceToSubmit(2);
        submit.performClick();
        assertTrue(AppStart.await(() -> "该练习暂不可用".equals(AppStart.lastToast())));
        // Replacing the reply changes what the same button's next tap gets, so the check runs
        // again on each tap.
        start.reply("/kspractice/practice/checkavailability", "{\"errNo\":0,\"data\":{\"status\":3}}");
        submit.performClick();
        assertTrue(AppStart.await(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前版本不支持此类题型") != null));
        assertNull(shadowOf(start.app).peekNextStartedActivity());
    }

    /** The button of the class tab's unsubmitted practice (homework 56 on sections 401 and 402), whose check answers status. */
    private View practiceToSubmit(int status) throws Exception {
        // The class reply names class 12, so the tab loads that class's homework.
        start.reply("/parenthomework/class/roleinfo", "{\"errNo\":0,\"data\":{\"role\":1,\"sel_class\":12,\"class_list\":[{\"class_id\":12}]}}");
        start.reply("/parenthomework/homework/stlist", "{\"errNo\":0,\"data\":{\"list\":[{\"homework_id\":56,\"class_id\":12,"
                + "\"end_time\":2000000000,\"content\":{\"sections\":[{\"sectionId\":401},{\"sectionId\":402}]}}]}}");
        // The status is spliced into the availability reply as a bare JSON number.
        start.reply("/kspractice/practice/checkavailability", "{\"errNo\":0,\"data\":{\"status\":" + status + "}}");
        Activity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/class?classId=12");
        ListView tasks = ((XListPullView) index.findViewById(R.id.parentTaskList)).getListView();
        assertTrue(start.server.log().toString(), AppStart.await(() -> tasks.getAdapter() != null
                && tasks.getAdapter().getCount() > tasks.getHeaderViewsCount() + tasks.getFooterViewsCount()));
        // Builds the first task row, past the list's headers, and returns its tvhwstate view.
        return tasks.getAdapter().getView(tasks.getHeaderViewsCount(), null, tasks).findViewById(R.id.tvhwstate);
    }
}
