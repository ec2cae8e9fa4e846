/*
 * Checks whether the microphone can capture audio through AudioRecord at the device's output
 * sample rate. initRecording must run first to create a recorder sized to the minimum buffer.
 * startRecording then starts it, confirms the recording state and at once stops and releases it,
 * so a true result means the recorder did enter recording. AudioRecordThread reads full buffers
 * and sets isRecordSuccess, which isSuccess reports. stopRecording ends that thread if there is
 * one and releases any recorder left by a failed start.
 */
package com.dradenor.streamplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

import java.nio.ByteBuffer;

import org.webrtc.ThreadUtils;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class AudioRecordTest {
    private static final String TAG = "AudioRecordTest";

    private static final int BITS_PER_SAMPLE = 16;
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    /**
     * This works out to 1000 / 10 = 100 buffers per second.
     */
    private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
    private Context context;
    private AudioRecord audioRecord = null;
    private AudioRecordThread audioThread = null;
    /**
     * Written by the reader thread and read through isSuccess; the shown code only ever changes it
     * from false to true.
     */
    private boolean isRecordSuccess = false;

    private ByteBuffer byteBuffer;

    private static final int BUFFER_SIZE_FACTOR = 2;

    /**
     * Being static, one value is shared by every instance, and only setMicrophoneMute writes it.
     */
    private static volatile boolean microphoneMute = false;

    private class AudioRecordThread extends Thread {
        private volatile boolean keepAlive = true;

        public AudioRecordThread(String name) {
            super(name);
        }
        @Override
        public void run() {
            // If the recorder is not recording when the thread starts, it is stopped and the
            // thread exits without reading.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                return;
            }
            long lastTime = System.nanoTime();
            while (keepAlive) {
                // Blocking read into the direct buffer; only a read that fills the whole capacity
                // counts as success.
                final int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                if (bytesRead == byteBuffer.capacity()) {
                    isRecordSuccess = true;
                } else {
                    Log.e(TAG, "AudioRecord.read failed: " + bytesRead);
                    // Only ERROR_INVALID_OPERATION ends the loop; any other short or negative
                    // result is logged and the read is retried.
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                    }
                }
            }
            // stop can throw IllegalStateException; it is logged so that the thread still ends
            // normally.
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
            }
        }
        /**
         * Only clears keepAlive, so the loop stops after its current read returns, and the caller
         * waits for the thread with a bounded join.
         */
        public void joinThread() {
            keepAlive = false;
        }
    }

    public AudioRecordTest (Context context) {
        this.context = context;

    }
    private int getSampleRate() {
        int sampleRate;
        // Before Jelly Bean MR1 the output rate property cannot be queried, so a fixed 44100 Hz is
        // used.
        if (WebRtcAudioUtils.runningOnJellyBeanMR1OrHigher()) {
            sampleRate = getSampleRateOnJellyBeanMR10OrHigher();
        } else {
            sampleRate = 44100;
        }
        Log.i(TAG, "Sample rate is set to " + sampleRate + " Hz");
        return sampleRate;
    }

    private int getSampleRateOnJellyBeanMR10OrHigher() {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String nativeSampleRateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        int nativeSampleRate =WebRtcAudioUtils.getDefaultSampleRateHz();
        // When the property is missing, the WebRTC default rate is kept.
        if (nativeSampleRateString != null) {
            nativeSampleRate = Integer.parseInt(nativeSampleRateString);
        }
        return nativeSampleRate;

    }

    public int initRecording() {
        final int sampleRate = getSampleRate();
        // The sample rate is looked up before this guard, so a second call still queries it before
        // returning -1.
        if (audioRecord != null) {
            Log.e(TAG, "InitRecording() called twice without StopRecording()");
            return -1;
        }
        final int channels = 1;
        // Minimum size in bytes for mono 16-bit PCM. The same value sizes both byteBuffer and the
        // recorder's internal buffer, so each read asks for exactly one minimum buffer.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        byteBuffer = ByteBuffer.allocateDirect(bufferSize);
        Log.i(TAG, "initRecording(sampleRate=" + sampleRate + ", channels=" + channels +
                ", byteBuffer.capacity=" + byteBuffer.capacity() + ", minSize=" + bufferSize + " )");

        try {
            audioRecord = new AudioRecord(AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, byteBuffer.capacity());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage() != null ? e.getMessage() : "no exception message");
            return -1;
        }

        // A constructed recorder can still be uninitialized; this returns -1 and leaves
        // audioRecord set until stopRecording releases it.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "Failed to create a new AudioRecord instance");
            return -1;
        }
        Log.i(TAG, "AudioRecord audio source: " + audioRecord.getAudioSource() + ", audio format: " + audioRecord.getAudioFormat() + ", channels: " + audioRecord.getChannelCount() + ", sample rate: " + audioRecord.getSampleRate());
        return bufferSize;
    }

    public boolean startRecording() {
        Log.i(TAG, "startRecording");
        if (audioRecord == null) {
            return false;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
            return false;
        }
        // startRecording can return without throwing yet leave the recorder stopped, so the state
        // is checked again.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e(TAG, "AudioRecord.startRecording failed");
            return false;
        }
        // The recorder is released right after a successful start, so audioRecord is null
        // afterward and initRecording must run again before the next startRecording.
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
        }
        audioRecord.release();
        audioRecord = null;
        return true;
    }

    public boolean stopRecording() {
        Log.i(TAG, "stopRecording");
        if (audioThread != null) {
            audioThread.joinThread();
            // Waits up to 500 ms; on a timeout the thread reference is still dropped and the
            // recorder still released.
            if (!ThreadUtils.joinUninterruptibly(audioThread, 500)) {
                Log.e(TAG, "Join of AudioRecordJavaThread timed out");
            }
            audioThread = null;
        }
        // Releases a recorder left by a failed start or by initRecording without a start; with
        // nothing to release the call only logs and returns true.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        Log.i(TAG, "audio record test stoped");
        return true;
    }

    /**
     * 录音结果
     * @return true 录音正常  false 录音异常
     */
    public boolean isSuccess(){
        return isRecordSuccess;

    }
    private static void assertTrue(boolean condition) {
        if (!condition) {
            // Thrown whether or not JVM assertions are enabled.
            throw new AssertionError("Expected condition to be true");
        }
    }

    /**
     * This method will be deprecated soon.
     *
     * @param enable enable mic mute or not
     */
    public static void setMicrophoneMute(boolean enable) {
        Log.w(TAG, "setMicrophoneMute API will be deprecated soon.");
        // Only stores the flag in the static field shared by all instances.
        microphoneMute = enable;
    }
}
