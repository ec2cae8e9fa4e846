/*
 * Runs a reader thread that streams outputFile to the listener as it grows. start() sets recording
 * and launches the thread running follow(), which reads the file in buffer-sized pieces and
 * forwards each as channel 1 data. The thread polls when it catches up with the writer, and ends
 * once end of stream is flagged and the file is drained. Both stop() and the end of follow() clear
 * recording and call listener.onStop; whichever still finds recording true sends it.
 */
package recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import app.evaluate.RecognizerListener;
import evaluation.EvaluationSession;
import logger.ErrorReporter;
import report.Analytics;

/**
 * Recorder for audio that the caller hands in as a stream (RecordSourceType.STREAM_DATA): the
 * caller appends PCM to outputFile, and this recorder follows the file, passing each new chunk to
 * the listener, until the caller sets config.stream.endOfStream and the rest is read.
 */
public final class StreamRecorder implements Recorder {
    public int sampleRate;
    public PcmFormat format;
    public File outputFile;
    public EvaluationSession config;
    public RecognizerListener listener;
    public volatile boolean recording;
    public volatile int dealType;

    @Override
    public void setListener(RecognizerListener l) {
        listener = l;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setDealType(int type) {
        dealType = type;
    }

    @Override
    public void start() throws Exception {
        // A second start while recording is a no-op, so there is never more than one reader
        // thread.
        if (recording) {
            return;
        }
        recording = true;
        Analytics.logEvent("voice_record_start", config, "StreamRecorder", System.currentTimeMillis());
        if (listener != null) {
            listener.setActive(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                follow();
            }
        }, "StreamRecorder").start();
    }

    /** Reads what the caller has written so far, waits for more, and stops at the end of the stream. */
    void follow() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // getMinBufferSize returns a negative error code for settings it can't take.
        int size = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, format.getAudioFormat());
        if (size <= 0) {
            // Falls back to a tenth of a second of audio: at 16000 Hz with 2 bytes per frame, 1600
            // * 2 = 3200 bytes.
            size = sampleRate / 10 * format.getBytesPerFrame();
        }
        byte[] buffer = new byte[size];
        try (FileInputStream in = new FileInputStream(outputFile)) {
            while (recording) {
                int len = in.read(buffer);
                if (len > 0) {
                    if (listener != null) {
                        listener.onData(1, Arrays.copyOf(buffer, len));
                    }
                    // Reads again at once while data is there, so a backlog drains without any
                    // sleeps.
                    continue;
                }
                boolean ended;
                synchronized (config.stream.lock) {
                    ended = config.stream.endOfStream;
                }
                // A read of -1 at the current end of the file is not final, because later reads
                // can return bytes appended after it. The loop only ends when the caller has
                // flagged the end and nothing is left to read.
                if (ended && in.available() == 0) {
                    break;
                }
                // Polls every 20 ms while waiting for the caller to append more.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // This runs when the stream ended or a read failed. If stop() already cleared the flag, it
        // has told the listener itself.
        if (recording) {
            recording = false;
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    public void stop() {
        Analytics.logEvent("voice_record_stop", config, "StreamRecorder", System.currentTimeMillis());
        // The stop event is logged even when nothing is recording; onStop is only sent for a
        // running recording.
        if (recording) {
            recording = false;
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    public void cancel() {
        Analytics.logEvent("voice_record_cancel", config, "StreamRecorder", System.currentTimeMillis());
        // Cancel ends the recording exactly as stop does and leaves outputFile in place.
        stop();
    }

    @Override
    public void pause() {
    }
}
