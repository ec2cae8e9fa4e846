/*
 * Checks the feedback report screen opened by its route with a qid and report fields. Sending is
 * refused with a toast until a reason is chosen and a description is typed. With a reply
 * registered, the feedback is sent, the screen finishes with a success toast, and the request
 * carries the description and the qid. Without a reply the send fails and the screen stays open.
 */
package com.dradenor.parent.activity.report;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J47: the report page opened by its route: a reason and a description are sent as feedback to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportActivityJobTest {
    /**
     * Canned replies registered on this rule answer the send.
     */
    @Rule public final AppStart start = AppStart.consented();
    private ReportActivity report;

    @Before
    public void setUp() throws Exception {
        // The qid given here must reappear in the sent feedback.
        report = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "app://parent/report?qid=school-31&reportProject=3&reportPath=301");
    }

    @Test
    public void asksForAReasonAndADescriptionThenSendsTheFeedback() throws Exception {
        // Clicked with no reason chosen and no description.
        report.getRightButtonText2().performClick();
        assertEquals("请选择反馈内容", AppStart.lastToast());
        // The first reason is at the header count, since list positions include headers.
        report.getPullView().getListView().performItemClick(null, report.getPullView().getListView().getHeaderViewsCount(), 0);
        report.getRightButtonText2().performClick();
        assertEquals("请输入问题描述", AppStart.lastToast());

        // Registered only now, after both refusals.
        start.reply("/parent/ajax/feekback", "{\"errNo\":0,\"data\":{}}");
        report.getContentEditText().setText("招生电话不对");
        report.getRightButtonText2().performClick();
        // The screen finishes only after a successful send.
        assertTrue(AppStart.await(report::isFinishing));
        assertEquals("提交成功", AppStart.lastToast());
        String sent = start.server.log().toString();
        // The request must carry both the typed text and the qid from the route.
        assertTrue(sent, sent.contains("招生电话不对") && sent.contains("school-31"));
    }

    @Test
    public void showsTheFeedbackTitleInTheTitleBar() {
        assertEquals(report.getString(R.string.android_app_read_feedback), report.getTitleTextView().getText().toString());
    }

    @Test
    public void aFailedSendKeepsThePageWithTheServersMessage() throws Exception {
        // No reply is registered in this test, so the send fails.
        report.getPullView().getListView().performItemClick(null, report.getPullView().getListView().getHeaderViewsCount(), 0);
        report.getContentEditText().setText("招生电话不对");
        report.getRightButtonText2().performClick();
        assertTrue(AppStart.await(() -> AppStart.lastToast() != null));
        // A failed send shows a toast but leaves the screen open.
        assertFalse(report.isFinishing());
    }
}
