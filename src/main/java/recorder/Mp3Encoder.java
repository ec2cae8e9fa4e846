package recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evaluation.EvaluationSession;
import logger.ErrorReporter;

/**
 * Encodes the recorder's PCM chunks to MP3 on its own thread: each time the audio record reports
 * a period, the queued chunks are encoded, written to the output file and handed to the caller,
 * the raw PCM on channel 0 (for the local evaluator) and the MP3 on channel 1 (for the others).
 */
public class Mp3Encoder extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    public AudioSink caller;
    public Handler handler;
    public final File outputFile;
    public final EvaluationSession config;
    /** Set by the engine (0 or 1) for the recording it belongs to; kept with the encoder. */
    public volatile int dealType;
    private final List<short[]> pending = new ArrayList<>();
    private final byte[] mp3Buffer;
    private FileOutputStream out;

    public Mp3Encoder(File outputFile, int bufferSize, int sampleRate, EvaluationSession config) {
        super("Mp3Encoder");
        // Mono in and out at the recording's rate, 32 kbps, quality 7, as VoiceRecognition sets it up.
        LameUtil.init(sampleRate, 1, sampleRate, 32, 7);
        this.outputFile = outputFile;
        this.config = config;
        this.mp3Buffer = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
        try {
            this.out = new FileOutputStream(outputFile);
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper());
    }

    public void setDealType(int type) {
        this.dealType = type;
    }

    public void addChunk(short[] buffer, int read) {
        synchronized (pending) {
            pending.add(Arrays.copyOf(buffer, read));
        }
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        encodePending();
    }

    private void encodePending() {
        while (true) {
            short[] chunk;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    return;
                }
                chunk = pending.remove(0);
            }
            byte[] pcm = new byte[chunk.length * 2];
            for (int i = 0; i < chunk.length; i++) {
                pcm[2 * i] = (byte) chunk[i];
                pcm[2 * i + 1] = (byte) (chunk[i] >> 8);
            }
            int size = LameUtil.encode(chunk, chunk, chunk.length, mp3Buffer);
            write(size);
            if (caller != null) {
                caller.onData(0, pcm);
                if (size > 0) {
                    caller.onData(1, Arrays.copyOf(mp3Buffer, size));
                }
            }
        }
    }

    private void write(int size) {
        if (out == null || size <= 0) {
            return;
        }
        try {
            out.write(mp3Buffer, 0, size);
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
    }

    /** Encodes what is left, ends the file and tells the caller the recording has stopped. */
    public void finish() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                encodePending();
                write(LameUtil.flush(mp3Buffer));
                close();
                if (caller != null) {
                    caller.onStop();
                }
                quitSafely();
            }
        });
    }

    /** Drops the queued audio and the output file (a cancelled recording). */
    public void discard() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.clear();
                }
                close();
                outputFile.delete();
                quitSafely();
            }
        });
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
            out = null;
        }
    }
}
