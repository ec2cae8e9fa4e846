/*
 * Follows a knowledge practice that starts on the chapter web page. FeToStartPractice opens the
 * loading screen, whose questions reply holds a knowledgeList, and the next screen is the
 * knowledge page. That page's bridge hands the points back through a callback script. Its result
 * action replaces it with the result screen, and the result page's details action opens the
 * knowledge page again.
 */
package com.dradenor.parent.activity.practice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;
import testsupport.TestMedia;

/** J25: a section whose reply holds knowledge points opens the knowledge page, whose web page is handed those points and whose answers open the result. */
@RunWith(RobolectricTestRunner.class)
public class PracticeKnowledgeActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theRepliedKnowledgePointsGoToTheKnowledgePage() throws Exception {
        // The reply has a knowledgeList with one point, tid k1 of type 2, and no questionList.
        start.reply("/parentarith/practice/questions", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"knowledgeList\":["
                + "{\"tid\":\"k1\",\"question\":\"认识时钟\",\"answer\":\"3\",\"type\":2}]}}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "app://parent/web?url=zyb%3A%2F%2Fpractice%2Fpage%2Fchapter");
        page.getWebView().dispatchAction("{\"action\":\"FeToStartPractice\",\"data\":{\"moduleId\":5,\"sectionId\":\"k9\","
                + "\"sectionName\":\"时钟\",\"questionAmount\":1}}");
        PracticeLoadingActivity loading = start.openNext();
        TestMedia.waitFor(loading::isFinishing, start.server.log());
        // peekNextStartedActivity leaves the intent queued, so openNext below can still open it.
        Intent next = shadowOf(loading).peekNextStartedActivity();
        assertEquals(PracticeKnowledgeActivity.class.getName(), next.getComponent().getClassName());

        PracticeKnowledgeActivity knowledge = start.openNext();
        HybridWebView web = knowledge.findViewById(R.id.practice_knowledge_web);
        // The bridge answers with a script that calls window.cb, captured as the WebView's last
        // loaded url; it must hold both the point's text and the section id k9 from the start
        // action.
        web.dispatchAction("{\"action\":\"practiceKnowledgeGetData\",\"callback\":\"cb\",\"data\":{}}");
        String script = ((ShadowWebView) Shadow.extract(web.getSystemWebView())).getLastLoadedUrl();
        assertTrue(script, script.contains("window.cb(") && script.contains("认识时钟") && script.contains("k9"));

        // the page's answers open the result screen in place of the knowledge page
        String answer = "[{\\\"tid\\\":\\\"k1\\\",\\\"type\\\":2,\\\"question\\\":\\\"认识时钟\\\",\\\"answer\\\":\\\"3\\\",\\\"userAnswer\\\":\\\"4\\\","
                + "\\\"isCorrect\\\":0,\\\"voiceUrl\\\":\\\"\\\",\\\"options\\\":\\\"\\\",\\\"parsing\\\":\\\"\\\",\\\"latexType\\\":0,\\\"arrangeType\\\":0,\\\"contentType\\\":0}]";
        // The answers are a JSON array sent as a string field, so their quotes are escaped for
        // JSON inside the Java literal: each \\\" becomes \" in the action text.
        web.dispatchAction("{\"action\":\"practiceKnowledgeResult\",\"data\":{\"result\":\"" + answer + "\",\"rightCount\":0,\"questionAmount\":1}}");
        Intent resultIntent = shadowOf(knowledge).getNextStartedActivity();
        assertEquals(PracticeResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // The knowledge page finishes as the result screen starts.
        assertTrue(knowledge.isFinishing());

        // the result page's details entry opens the answered points again
        PracticeResultActivity result = start.open(resultIntent);
        HybridWebView resultWeb = result.findViewById(R.id.web_view);
        resultWeb.dispatchAction("{\"action\":\"practiceKnowledgeDetails\",\"data\":{\"url\":\"https://k.example/d\"}}");
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(PracticeKnowledgeActivity.class.getName(), details.getComponent().getClassName());
    }
}
