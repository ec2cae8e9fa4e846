/*
 * Drives VideoPlayer end to end on generated WAV files. setUrl loads a file Uri, and every
 * play-state integer the player announces is appended to the states list through its listener set.
 * The tests wait on the player's own queries, isPlaying and getPlayState, and then check the
 * recorded sequence, the durations and the positions. TestMedia supplies the tone file and the
 * polling wait, and each test releases its player.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import testsupport.TestMedia;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The translate views' audio player: plays a url through its ExoPlayer engine and reports the play states. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every state the player reports, in order.
     */
    private final List<Integer> states = new ArrayList<>();

    private VideoPlayer newPlayer() {
        VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication());
        // states::add is the listener, so each reported int goes straight into the list.
        player.getPlayStateListeners().add(states::add);
        return player;
    }

    @Test
    public void playsAUrlThroughPreparedPlayingPauseAndCompletion() throws Exception {
        VideoPlayer player = newPlayer();
        // long enough that the clip can't finish before the test pauses it
        player.setUrl(Uri.fromFile(writeWav(300)).toString());
        // The first report after setUrl is 1, made before anything has been awaited.
        assertEquals(1, (int) states.get(0));

        // a loaded machine may buffer (6, 7) at once after playing starts, so this waits for playing, not for 3
        waitFor(player::isPlaying);
        // 2 and 3 are checked for presence, not position, since buffering states may fall between
        // them.
        assertTrue(states.contains(2));
        assertTrue(states.contains(3));
        assertTrue(player.isPlaying());
        // 300 s of audio in milliseconds: 300 × 1000 = 300000.
        assertEquals(300000, player.getDuration());

        player.pause();
        // pause and resume change the state at once, with no wait: 4 after pause, 3 again after
        // resume.
        assertEquals(4, player.getPlayState());
        assertFalse(player.isPlaying());
        player.resume();
        assertEquals(3, player.getPlayState());

        // 200 ms before the end, so the clip completes quickly and 5 is reported.
        player.seekTo(299_800);
        waitFor(() -> player.getPlayState() == 5);
        // a finished clip is no longer in a playback state
        assertEquals(0, player.getDuration());
        player.release();
        // After release the state is 0 and the listener set is empty, so no later report reaches
        // states.
        assertEquals(0, player.getPlayState());
        assertTrue(player.getPlayStateListeners().isEmpty());
    }

    @Test
    public void startAfterPauseGoesOnFromWhereItStopped() throws Exception {
        VideoPlayer player = newPlayer();
        player.setUrl(Uri.fromFile(writeWav(300)).toString());
        waitFor(player::isPlaying);
        // Seek to 100 s and pause; start must go on from there rather than restart, so the
        // position stays at or past 100000.
        player.seekTo(100_000);
        player.pause();

        player.start();
        assertEquals(3, player.getPlayState());
        assertTrue(player.getCurrentPosition() >= 100_000);
        player.release();
    }

    @Test
    public void aMissingFileEndsInErrorAndSeekIsIgnored() throws Exception {
        VideoPlayer player = newPlayer();
        player.setUrl(Uri.fromFile(new File(folder.getRoot(), "gone.wav")).toString());

        // The file was never created, so loading fails and the player reports -1.
        waitFor(() -> player.getPlayState() == -1);
        player.seekTo(500);
        // In the error state a seek to 500 leaves the position at 0.
        assertEquals(0, player.getCurrentPosition());
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void anEmptyUrlStartsNothing() {
        VideoPlayer player = newPlayer();
        // An empty url starts no load: nothing is reported and the state stays 0.
        player.setUrl("");
        assertTrue(states.isEmpty());
        assertEquals(0, player.getPlayState());
        player.release();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestMedia.waitFor(condition, states);
    }

    private File writeWav(int seconds) throws IOException {
        // Writes a tone of the given length into a new tone.wav in the temporary folder, which the
        // rule removes after the test.
        return TestMedia.writeWav(folder.newFile("tone.wav"), seconds);
    }
}
