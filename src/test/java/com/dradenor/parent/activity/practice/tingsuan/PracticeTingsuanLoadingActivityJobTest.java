/*
 * Drives the listening practice from a chapter web page to its result screen, with the fake server
 * supplying the question list. startListening routes to the page, optionally sends setting
 * actions, sends the start action for module type 4, and waits until the loading screen finishes.
 * The tests then read the intent the loading screen started, or open it as the listening screen
 * and feed it recognised answers through handleSpeechResult. AudioCache holds the player and its
 * current URL in static state, so tests that wait on that URL reset it first.
 */
package com.dradenor.parent.activity.practice.tingsuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.audio.AudioCache;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import testsupport.AppStart;
import testsupport.TestMedia;

/**
 * J24: a listening-math section (module type 4) opens the listening loading screen, which asks the server for the
 * questions; right spoken answers move the listening screen on to the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeTingsuanLoadingActivityJobTest {
    /**
     * Each test registers its own reply on this rule before calling startListening.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Before
    public void setUp() throws Exception {
        // With the microphone granted up front, no permission prompt interrupts the run.
        shadowOf(start.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns the loading screen after it has finished, so its started activity or its toast is
     * already recorded.
     */
    private PracticeTingsuanLoadingActivity startListening(String... pageActions) throws InterruptedException {
        // A plain host activity only serves as the context the route is launched from.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "app://parent/web?url=zyb%3A%2F%2Fpractice%2Fpage%2Fchapter");
        // Extra actions go first so that any setting they change is in place before the practice
        // starts.
        for (String action : pageActions) {
            page.getWebView().dispatchAction(action);
        }
        // moduleType 4 is the listening kind; sectionId "t3" is what the request and the next
        // intent must carry.
        page.getWebView().dispatchAction("{\"action\":\"FeToStartPractice\",\"data\":{\"moduleId\":9,\"moduleType\":4,"
                + "\"sectionId\":\"t3\",\"sectionName\":\"听算\",\"questionAmount\":1}}");
        // Opens the intent the page started, which is the loading screen.
        PracticeTingsuanLoadingActivity loading = start.openNext();
        // The loading screen finishes after handing off or failing; the server log explains a
        // timeout.
        TestMedia.waitFor(loading::isFinishing, start.server.log());
        return loading;
    }

    @Test
    public void theRepliedQuestionsGoToTheListeningScreen() throws Exception {
        start.reply("/parentarith/practice/questions", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"questionList\":["
                + "{\"tid\":\"q1\",\"question\":\"5+3=\",\"answer\":\"8\",\"voiceUrl\":\"http://127.0.0.1:1/q1.mp3\"}]}}");
        // The intent the loading screen started before it finished.
        Intent next = shadowOf(startListening()).getNextStartedActivity();
        assertEquals(PracticeTingsuanMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t3", next.getStringExtra("INPUT_SECTIONID"));
        // The reply's single question arrives in the intent as a serialized list.
        assertEquals(1, ((List<?>) next.getSerializableExtra("INPUT_QUESTION")).size());
        // Shows the request to the questions path carried the section id as a field.
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("sectionId=t3"));
    }

    @Test
    public void rightSpokenAnswersMoveTheQuestionOnAndTheResultCountsThem() throws Exception {
        start.reply("/parentarith/practice/questions", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"questionList\":["
                + "{\"tid\":\"q1\",\"question\":\"5+3=\",\"answer\":\"8\",\"voiceUrl\":\"http://127.0.0.1:1/q1.mp3\"},"
                + "{\"tid\":\"q2\",\"question\":\"9-4=\",\"answer\":\"5\",\"voiceUrl\":\"http://127.0.0.1:1/q2.mp3\"}]}}");
        // the player's last url is static: an earlier run's would be taken for this one's
        AudioCache.Companion.setCurrentUrl(null);
        // Opens the listening screen from the intent the loading screen left.
        PracticeTingsuanMainActivity main = start.open(shadowOf(startListening()).getNextStartedActivity());
        // the ready-go animation plays to its end by itself, then the first question plays
        TestMedia.waitFor(() -> "http://127.0.0.1:1/q1.mp3".equals(AudioCache.Companion.getCurrentUrl()), start.server.log());
        // Repeats the condition so a failed wait ends in a plain assertion message.
        assertEquals("http://127.0.0.1:1/q1.mp3", AudioCache.Companion.getCurrentUrl());
        // what the recognizer hears: a wrong answer keeps the question, a right one moves on
        main.handleSpeechResult("7", true);
        // "7" was wrong for 5+3, so that question stayed; "8" is right and moves on.
        main.handleSpeechResult("8", true);
        // Runs the looper so the queued move to the next question takes effect before the title is
        // read.
        AppStart.idle(2);
        // "2/2" reads as the second of two questions.
        assertEquals("2/2", ((TextView) main.findViewById(R.id.tingsuan_title)).getText().toString());
        // Right for 9-4 on the last question, so the result screen should open next.
        main.handleSpeechResult("5", true);
        AppStart.idle(2);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(PracticeResultActivity.class.getName(), result.getComponent().getClassName());
        // The -1 default makes a missing extra fail; the wrong "7" is not counted, leaving 2
        // right.
        assertEquals(2, result.getIntExtra("INPUT_RIGHTCOUNT", -1));
    }

    @Test
    public void aSkipTapJustAfterTheLastRightAnswerOpensTheResultOnce() throws Exception {
        start.reply("/parentarith/practice/questions", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"questionList\":["
                + "{\"tid\":\"q1\",\"question\":\"5+3=\",\"answer\":\"8\",\"voiceUrl\":\"http://127.0.0.1:1/q1.mp3\"}]}}");
        AudioCache.Companion.setCurrentUrl(null);
        PracticeTingsuanMainActivity main = start.open(shadowOf(startListening()).getNextStartedActivity());
        TestMedia.waitFor(() -> "http://127.0.0.1:1/q1.mp3".equals(AudioCache.Companion.getCurrentUrl()), start.server.log());
        // The only question is answered right, so the result is due.
        main.handleSpeechResult("8", true);
        // the last answer is in: a skip tap before the result page opens answers nothing more
        main.findViewById(R.id.skip_button).performClick();
        AppStart.idle(2);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(PracticeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("INPUT_RIGHTCOUNT", -1));
        // The shadow hands out each started intent once, so null here means the result was started
        // only once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withSoundEffectsOnARightAnswerPlaysTheRightSound() throws Exception {
        start.reply("/parentarith/practice/questions", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"questionList\":["
                + "{\"tid\":\"q1\",\"question\":\"5+3=\",\"answer\":\"8\",\"voiceUrl\":\"http://127.0.0.1:1/q1.mp3\"},"
                + "{\"tid\":\"q2\",\"question\":\"9-4=\",\"answer\":\"5\",\"voiceUrl\":\"http://127.0.0.1:1/q2.mp3\"}]}}");
        // the device's player knows the app's "right" sound; Robolectric's knows no media by itself
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + start.app.getPackageName() + "/" + R.raw.right),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clears the static URL so the wait below cannot match the previous test's question.
        AudioCache.Companion.setCurrentUrl(null);
        // the settings page's switch turns the sound effects on
        PracticeTingsuanMainActivity main = start.open(shadowOf(startListening(
                "{\"action\":\"settingsSwitchSoundEffects\",\"data\":{\"soundEffects\":1}}")).getNextStartedActivity());
        // Waits until the first question's audio is the player's current URL.
        TestMedia.waitFor(() -> "http://127.0.0.1:1/q1.mp3".equals(AudioCache.Companion.getCurrentUrl()), start.server.log());
        main.handleSpeechResult("8", true);
        // Checked right after the answer: the shared player is playing the right-answer sound at
        // that moment.
        assertTrue(AudioCache.Companion.getPlayer().getMediaPlayer().isPlaying());
    }

    @Test
    public void aReplyWithNoQuestionsShowsTheCodesToastAndCloses() throws Exception {
        // A well-formed reply whose question list is empty.
        start.reply("/parentarith/practice/questions", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"questionList\":[]}}");
        // The loading screen closes itself instead of starting the listening screen.
        assertTrue(startListening().isFinishing());
        // The toast uses a custom view, so its text is read from the message view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.uxc_toast_message);
        // The toast shows the question count, 0 here.
        assertEquals("题目数 0", text.getText().toString());
    }
}
