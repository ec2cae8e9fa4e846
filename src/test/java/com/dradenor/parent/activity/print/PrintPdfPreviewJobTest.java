/*
 * Checks the print flow that starts from the wrong-book web page. setUp routes to that page;
 * printQuestions sends its print action and waits until the app has answered with either the
 * leave-app prompt or a toast. With a PDF reply the prompt appears, and allowing it starts the web
 * activity on the preview page; with no reply registered the request fails, a retry toast shows
 * and nothing is started.
 */
package com.dradenor.parent.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppStart;
import testsupport.TestMedia;

/** J21: a page's print request asks the server for the questions' PDF and, once the leave-app prompt is allowed, opens the PDF preview page. */
@RunWith(RobolectricTestRunner.class)
public class PrintPdfPreviewJobTest {
    /**
     * Canned replies registered on this rule serve the print request.
     */
    @Rule public final AppStart start = AppStart.consented();
    /**
     * The routed wrong-book page; both tests send the print action to it.
     */
    private ZybWebActivity page;

    @Before
    public void setUp() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page URL is percent-encoded because it rides inside the route's url parameter.
        page = start.route(from, "app://parent/web?url=zyb%3A%2F%2Fxd-practice%2Fpage%2Fwrong-book");
    }

    /** Sends the page's print request and runs the app until its reply has been handled (a prompt or a toast). */
    private void printQuestions() throws InterruptedException {
        // wids is a JSON array encoded as a string inside data, hence the double escaping.
        page.getWebView().dispatchAction("{\"action\":\"app_ks_printQuestions\",\"data\":{\"wids\":\"[\\\"w1\\\",\\\"w2\\\"]\",\"printType\":2}}");
        // Success shows the prompt and failure shows a toast, so the wait ends on either one.
        TestMedia.waitFor(() -> ShadowToast.getLatestToast() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_whether_leave_app_allow) != null), start.server.log());
    }

    @Test
    public void theRepliedPdfOpensInThePreviewPage() throws Exception {
        // The reply carries the PDF's URL and size.
        start.reply("/parent/notebook/printquestionstranspdf", "{\"errNo\":0,\"errstr\":\"\",\"data\":"
                + "{\"pdfFileUrl\":\"https://cdn.example/q.pdf\",\"pdfFileSize\":2048}}");
        printQuestions();
        // The ids from wids must appear in the request the server logged.
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("w1"));
        // Allowing the prompt is what starts the preview.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_whether_leave_app_allow).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), next.getComponent().getClassName());
        // The preview path is carried somewhere in the extras, so their string form is searched.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("pdf-preview"));
    }

    @Test
    public void aFailedRequestShowsTheRetryToast() throws Exception {
        // No reply is registered, so the request fails.
        printQuestions();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.uxc_toast_message);
        assertEquals("加载失败,请重试", text.getText().toString());
        // The failed request leaves no started activity behind.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
