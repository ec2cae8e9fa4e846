package recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import java.io.File;

import evaluation.EvaluationSession;
import logger.ErrorReporter;

/**
 * CustomAudioRecorder's capture thread: reads the microphone (16 kHz mono 16-bit, the rate the
 * engine records at) and hands each read to an Mp3Encoder, which writes outputFile and passes the
 * PCM and MP3 chunks on to audioSink. stopRecording ends the file normally, cancel drops it.
 */
public final class RecordingThread extends Thread {
    public static final int SAMPLE_RATE = 16000;

    public AudioSink audioSink;
    public final Mp3Encoder encoder;
    public final int bufferSize;
    public final EvaluationSession session;
    public volatile boolean running = true;
    public volatile boolean cancelled;

    public RecordingThread(File outputFile, int bufferSize, EvaluationSession session) {
        super("RecordingThread");
        this.bufferSize = bufferSize;
        this.session = session;
        this.encoder = new Mp3Encoder(outputFile, bufferSize, SAMPLE_RATE, session);
    }

    /** How the encoder hands on the audio (1 while a reconnected engine takes the recording over). */
    public void setDealType(int type) {
        encoder.setDealType(type);
    }

    public void stopRecording() {
        running = false;
    }

    public void cancel() {
        cancelled = true;
        running = false;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        encoder.caller = audioSink;
        encoder.start();
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            short[] buffer = new short[bufferSize];
            while (running) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    encoder.addChunk(buffer, read);
                    encoder.onPeriodicNotification(audioRecord);
                } else if (session != null) {
                    synchronized (session.extras) {
                        session.extras.put("audioReadSize", "" + read);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) audioRecord.stop();
                audioRecord.release();
            }
            if (cancelled) {
                encoder.discard();
            } else {
                encoder.finish();
            }
        }
    }
}
