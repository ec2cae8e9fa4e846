/*
 * Checks the practice result screen under Robolectric, with the AppStart rule supplying a
 * consented app, sign-in, canned server replies and activity launching. Both tests build the
 * launch intent through the activity's companion createIntent, open it, and then look at what the
 * screen shows or starts next. The first checks the share button text and the title bar height,
 * then taps the wrong-question entry and reads the web page intent it starts. The second stubs the
 * record-exercise reply, waits for it to arrive, then sends the embedded page's data action and
 * reads back the script the screen loads in answer.
 */
package com.dradenor.parent.activity.practice.result;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.main.AnswerRecordModel;
import com.dradenor.parent.activity.practice.main.UploadModel;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: a practice's result page (as the practice record opens it) shows its title bar and bottom bar; the wrong-question entry opens the wrong-question archive. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeResultActivityJobTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own rule and its own
     * replies.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void resultPageOpensTheWrongQuestionArchive() throws Exception {
        UserInfo.User user = new UserInfo.User();
        // Sign-in comes before open, so the user is already in place when the screen is created.
        user.uid = 7;
        start.signIn(user);
        // The upload holds no answers and a time of 30000 ms; the trailing zeros, falses and empty
        // strings fill the remaining parameters.
        Intent intent = PracticeResultActivity.Companion.createIntent(start.app, "", "s7", "20以内加法", 8, "10",
                new UploadModel(new ArrayList<>(), null, null, 30000L), "1", "record", 2, false, false,
                0L, "", "", 0, 0, 0L, 0L, 0L, "", false, 0);
        PracticeResultActivity result = start.open(intent);
        // 8 of 10 right: the share button asks to share, not to show off
        assertEquals("立即分享", ((TextView) result.findViewById(R.id.action_button)).getText().toString());
        RelativeLayout.LayoutParams bar = (RelativeLayout.LayoutParams) result.findViewById(R.id.title_bar).getLayoutParams();
        // The bar must be at least 48 dp tall: density turns dp into pixels, so at a density of
        // 2.0 the bar needs 96 px or more. The message reports the actual height.
        assertTrue(String.valueOf(bar.height), bar.height >= 48 * result.getResources().getDisplayMetrics().density);
        result.findViewById(R.id.try_again_layout).performClick();
        // This takes the intent the shadow recorded; if the tap started nothing it is null and the
        // next line fails.
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), next.getComponent().getClassName());
        // The archive path is somewhere inside the extras, so the extras' string form is searched
        // as a whole.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("wrong-archive"));
    }

    @Test
    public void aRecordedPracticeAnswersItsResultPage() throws Exception {
        // The reply is registered before open, so the request the screen sends after opening finds
        // it.
        start.reply("/parentarith/practice/recordexercise", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"mainTitleType\":3,\"lastSpeed\":\"6.5\"}}");
        AnswerRecordModel q = new AnswerRecordModel();
        q.setQuestion("3+4=");
        Intent intent = PracticeResultActivity.Companion.createIntent(start.app, "3", "s7", "20以内加法", 1, "2",
                new UploadModel(new ArrayList<>(Arrays.asList(q)), null, null, 30000L), "1", "", 1, false, false,
                0L, "", "", 0, 0, 0L, 0L, 0L, "", false, 0);
        PracticeResultActivity result = start.open(intent);
        // Polls until the parsed reply is on the screen; on a timeout the server log becomes the
        // failure message.
        assertTrue(start.server.log().toString(), AppStart.await(() -> result.getExerciseRecord() != null));
        HybridWebView web = result.findViewById(R.id.web_view);
        // The callback name "cb" is what the answer script calls, as window.cb(...).
        web.dispatchAction("{\"action\":\"OralPracticeResultGetDataAction\",\"callback\":\"cb\",\"data\":{}}");
        // The shadow keeps the last URL passed to loadUrl, which here is the script the screen
        // sent back to the page.
        String script = ((ShadowWebView) Shadow.extract(web.getSystemWebView())).getLastLoadedUrl();
        // The question text comes from the intent's upload and "6.5" from the server reply, so
        // both sources must reach the page's data.
        assertTrue(script, script.contains("window.cb(") && script.contains("3+4=") && script.contains("6.5"));
    }
}
