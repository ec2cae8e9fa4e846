package com.dradenor.parent.activity.practice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.AppStart;

/** J27: the practice page's start action opens the loading screen, which asks the server for the questions and opens the practice screen, whose page is handed them. */
@RunWith(RobolectricTestRunner.class)
public class PracticeLoadingActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();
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
        for (int i = 0; i < 300 && !loading.isFinishing(); i++) {
            Thread.sleep(10);
            AppStart.idle(1);
        }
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
        List<?> questions = (List<?>) next.getSerializableExtra("INPUT_QUESTION");
        assertEquals(2, questions.size());
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("sectionId=s7"));

        // the practice page asks for its questions through the bridge
        PracticeMainActivity main = start.open(next);
        HybridWebView web = main.findViewById(R.id.apm_calculate_webview);
        web.dispatchAction("{\"action\":\"OralPracticeProcedureGetDataAction\",\"callback\":\"cb\",\"data\":{}}");
        String script = ((ShadowWebView) Shadow.extract(web.getSystemWebView())).getLastLoadedUrl();
        assertTrue(script, script.contains("window.cb(") && script.contains("9+2=") && script.contains("s7"));
    }

    @Test
    public void aFailedRequestShowsTheAppsToastAndCloses() throws Exception {
        PracticeLoadingActivity loading = startPractice();
        assertTrue(loading.isFinishing());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.uxc_toast_message);
        assertEquals("网络不给力哦~", text.getText().toString());
    }
}
