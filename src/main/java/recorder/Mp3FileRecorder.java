/*
 * Replays an existing file to a RecognizerListener in place of live capture. start() checks that
 * the file exists, sets the volatile recording flag, logs an analytics event, activates the
 * listener and launches FileFeedTask on a new thread. That task reads the file in chunks and
 * passes each chunk to onData with type 1. A short read, end of file or an exception clears
 * recording and calls onStop. stop() and cancel() both clear the flag and call onStop, so the feed
 * loop exits at its next check. mDealType decides whether reads happen under config.stream.lock.
 */
package recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;
import android.util.Log;

import app.evaluate.RecognizerListener;
import evaluation.EvaluationSession;
import logger.ErrorReporter;
import report.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class Mp3FileRecorder implements Recorder {

    /**
     * Sizes the read chunk: PCM_16BIT gives 2 bytes per frame for the rounding below.
     */
    public static final PcmFormat format = PcmFormat.PCM_16BIT;
    private static final boolean DEBUG = false;

    public RecognizerListener listener;
    /**
     * Written by caller threads and by the feed thread, and read on every loop pass, so it must
     * stay volatile for stop() and cancel() to end the loop.
     */
    public volatile boolean recording;
    public File outputFile;
    public EvaluationSession config;
    /**
     * Read on every loop pass. 0 means plain reads; 1 means reads under config.stream.lock that
     * also set endOfStream.
     */
    public volatile int mDealType;

    @Override
    public void setListener(RecognizerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDealType(int type) {
        mDealType = type;
        if (DEBUG) {
            Log.d("Mp3FileRecorder", "mDealType:" + mDealType);
        }
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void start() throws Exception {

        // Checked before the recording guard, so start() throws for a missing file even if a feed
        // is already running.
        if (!outputFile.exists()) {
            throw new Exception("evaluate file not exist!");
        }

        // Prevents a second feed thread from reading the same file concurrently.
        if (recording) {
            return;
        }
        recording = true;
        Analytics.logEvent("voice_record_start", config,
                "Mp3FileRecorder", System.currentTimeMillis());
        if (listener != null) {
            listener.setActive(true);
        }

        // The task reads outputFile, config, listener and mDealType straight from this object, so
        // these must be set before start().
        new Thread(new FileFeedTask()).start();
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {
        Analytics.logEvent("voice_record_stop", config,
                "Mp3FileRecorder", System.currentTimeMillis());
        recording = false;
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void cancel() {
        Analytics.logEvent("voice_record_cancel", config,
                "Mp3FileRecorder", System.currentTimeMillis());
        recording = false;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Feeds the file to the listener in chunks until recording is cleared, either by stop(), by
     * cancel(), by reaching the end of the file or by a read error.
     */
    public final class FileFeedTask implements Runnable {

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                FileInputStream s = new FileInputStream(outputFile);

                int size = AudioRecord.getMinBufferSize(16000,
                        AudioFormat.CHANNEL_IN_MONO, format.getAudioFormat());

                // 缓冲区帧数向上取整为160的倍数
                int numFrames = size / format.getBytesPerFrame();
                // For example, a minimum buffer of 1300 bytes is 650 frames; 650 % 160 = 10, so
                // 150 frames are added, giving 800 frames and size = 1600 bytes.
                if (numFrames % 160 != 0) {
                    numFrames = numFrames + (160 - (numFrames % 160));
                    size = numFrames * format.getBytesPerFrame();
                }
                while (recording) {
                    try {
                        // A new zeroed array is allocated each pass. With size 1600 it is 1600 * 2
                        // * 1.25 + 7200 = 11200 bytes. End of data is judged against size, not
                        // against the array length.
                        int rsize = (int) (size * 2 * 1.25 + 7200);
                        byte[] data = new byte[rsize];
                        if (mDealType == 0) {
                            int len = s.read(data);
                            // read returns -1 at end of file, which is also below size, so a short
                            // final read and end of file both stop playback without delivering
                            // that last read.
                            if (len < size) {
                                recording = false;
                                if (listener != null) {
                                    listener.onStop();
                                }
                            } else {
                                if (listener != null) {
                                    // The whole array is delivered; bytes past len stay zero
                                    // because the array is new.
                                    listener.onData(1, data);
                                }
                            }
                        } else if (mDealType == 1) {
                            int len;
                            // Reading and setting endOfStream happen under one lock, so another
                            // holder of config.stream.lock sees the flag together with the final
                            // read.
                            synchronized (config.stream.lock) {
                                len = s.read(data);
                                if (len < size) {
                                    config.stream.endOfStream = true;
                                }
                            }

                            if (len < size) {
                                recording = false;
                                if (listener != null) {
                                    listener.onStop();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onData(1, data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during a chunk is reported, ends the loop and notifies
                        // onStop, as end of file does.
                        ErrorReporter.report(e);
                        recording = false;
                        if (listener != null) {
                            listener.onStop();
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                // Only opening the stream can throw this here, since read errors are caught inside
                // the loop; onStop is not called on this path.
                ErrorReporter.report(e);
            }
        }
    }
}
