/*
 * Records audio on a separate RecordingThread and passes what the thread reports on to a
 * RecognizerListener. start sizes the buffer from sampleRate and audioFormat, creates the worker
 * with this recorder as its AudioSink, and starts it; stop and cancel end the worker through
 * different calls. The volatile recording flag guards each transition, so a repeated start, stop
 * or cancel in the same state does nothing, and each transition logs an Analytics event with
 * traceContext. audioFormat must be set before start, because its getAudioFormat is called there.
 */
package recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

import app.evaluate.RecognizerListener;
import evaluation.EvaluationSession;
import report.Analytics;

/**
 * Standalone audio recorder with its own recording thread.
 */
public final class CustomAudioRecorder implements Recorder, AudioSink {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordingThread worker;
    public EvaluationSession traceContext;

    public RecognizerListener listener;
    public int bufferSize, sampleRate;
    /**
     * Volatile, so a flag written by start, stop or cancel on one thread is visible to isRecording
     * on another.
     */
    public volatile boolean recording;

    public File outputFile;
    public PcmFormat audioFormat;

    @Override
    public final void setListener(RecognizerListener l) {
        listener = l;
    }

    @Override
    public final void setDealType(int factor) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(factor)}, this, changeQuickRedirect, false, 34697, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before the first start there is no worker, so the deal type is dropped here and is not
        // kept for later.
        if (worker != null) {
            worker.setDealType(factor);
        }
    }

    @Override
    public final boolean isRecording() {
        return recording;
    }

    @Override
    public final void cancel() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel only acts while recording, and it clears the flag before the worker is told to
        // cancel, so isRecording reads false at once.
        if (recording) {
            Analytics.logEvent(
                    "voice_record_cancel", traceContext, "CustomAudioRecorder", System.currentTimeMillis());
            recording = false;
            if (worker != null) worker.cancel();
        }
    }

    @Override
    public final void onData(int bytesRead, byte[] rms) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(bytesRead), rms}, this, changeQuickRedirect, false, 34701, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Data that arrives while no listener is set is discarded.
        if (listener != null) {
            listener.onData(bytesRead, rms);
        }
    }

    @Override
    public final void onStop() {
        if (!com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34703, new Class[0], Void.TYPE).isSupported && listener != null) {
            listener.onStop();
        }
    }

    /**
     * Pause does nothing; recording goes on until stop or cancel.
     */
    @Override
    public final void pause() {
    }

    @Override
    public final void start() throws Exception {
        // A second start while already recording returns here without creating another worker.
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34694, new Class[0], Void.TYPE).isSupported || recording) return;
        Analytics.logEvent(
                "voice_record_start", traceContext, "CustomAudioRecorder", System.currentTimeMillis());
        recording = true;
        // The platform minimum buffer for mono input at this rate and encoding; getMinBufferSize
        // returns a negative error code for unsupported values, and that code is passed to the
        // worker unchanged.
        bufferSize =
                AudioRecord.getMinBufferSize(
                        sampleRate, AudioFormat.CHANNEL_IN_MONO, audioFormat.getAudioFormat());
        worker = new RecordingThread(outputFile, bufferSize, traceContext);
        // The sink is set before worker.start, so it is already in place when the thread begins
        // running.
        worker.audioSink = this;
        worker.start();
        // A second PatchProxy check, taking a boolean argument, guards the activation signal,
        // which is sent only when a listener exists.
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 34700, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && listener != null) {
            listener.setActive(true);
        }
    }

    @Override
    public final void stop() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike cancel, stop ends the worker with stopRecording; the same flag check makes
        // repeated calls do nothing.
        if (recording) {
            Analytics.logEvent(
                    "voice_record_stop", traceContext, "CustomAudioRecorder", System.currentTimeMillis());
            recording = false;
            if (worker != null) worker.stopRecording();
        }
    }
}
