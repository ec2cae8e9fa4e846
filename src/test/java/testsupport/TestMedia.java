package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the player tests: a tone file to play and a wait that lets the main looper run. */
public final class TestMedia {

    private TestMedia() {
    }

    /** Waits up to 10 s for the condition; what is named in the failure is the states seen so far. */
    public static void waitFor(BooleanSupplier condition, Object states) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; states " + states);
            }
            // the shadow clock only moves when the main looper is idled for a time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    /** Writes a mono 16-bit 8 kHz PCM WAV file of the given length in seconds. */
    public static File writeWav(File file, int seconds) throws IOException {
        int rate = 8000;
        int dataSize = rate * 2 * seconds;
        ByteBuffer buffer = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(dataSize);
        for (int i = 0; i < rate * seconds; i++) {
            buffer.putShort((short) (Math.sin(i / 8.0) * 8000));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
        return file;
    }
}
