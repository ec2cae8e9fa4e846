/*
 * Checks that releasing the recognizer calls destroy on the speech engine it holds. It swaps in a
 * SpeechTask whose destroy sets a flag and whose other methods do nothing.
 */
package speech2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import speech.SpeechTask;
import testsupport.AppStart;

/** The listening screens' recognizer: release ends the session's engine for good. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void releaseDestroysTheSessionsEngine() {
        VoiceRecognizer recognizer = new VoiceRecognizer(Robolectric.buildActivity(Activity.class).setup().get(), new AsrListenerAdapter());
        // A one-element array, because the anonymous class can capture only effectively final
        // locals but must change the flag.
        final boolean[] destroyed = {false};
        recognizer.getRecogEngine().setAsrEngine(new SpeechTask() {
            public void start() {
            }

            public void pause() {
            }

            public void stop() {
            }

            public void cancel() {
            }

            public void destroy() {
                destroyed[0] = true;
            }
        });

        recognizer.release();

        assertTrue(destroyed[0]);
    }
}
