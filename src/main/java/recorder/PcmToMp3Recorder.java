/*
 * Captures microphone audio with AudioRecord, feeds it to an Mp3Encoder, and relays data, stop and
 * volume events to a RecognizerListener. format, sampleRate, notificationPeriod, outputFile and
 * config must be set before start(). start() sizes the buffer, builds the AudioRecord and encoder,
 * and registers the encoder for position callbacks on encoder.handler. It then launches a capture
 * thread that loops while started, reading and encoding whenever capturing is set. pause() only
 * clears capturing and stops AudioRecord, leaving the thread alive. stop() and cancel() clear
 * started, so the thread leaves its loop, releases AudioRecord, then finishes or discards the
 * encoder depending on cancelled.
 */
package recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Process;

import app.evaluate.RecognizerListener;
import evaluation.EvaluationSession;
import logger.ErrorReporter;
import report.Analytics;
import report.VoiceEngineUtils;

import java.io.File;

public final class PcmToMp3Recorder implements Recorder, AudioSink {

    /**
     * Measured in frames and used both as the position-notification period and as the multiple
     * that bufferSize is rounded to; it must be nonzero because it is used with %.
     */
    public int notificationPeriod;
    public PcmFormat format;
    public int sampleRate;

    public AudioRecord audioRecord;
    public Mp3Encoder encoder;
    public RecognizerListener listener;
    public EvaluationSession config;

    public volatile boolean started;                                           // 控制后台线程读数据和编码
    public volatile boolean capturing;                                         // 录音暂停、恢复时，不暂停后台线程，暂停AudioRecord并忽略录音数据
    public volatile boolean cancelled;                                         // 后台线程是否应丢弃数据
    public int bufferSize;
    public short[] buffer;

    public File outputFile;

    public int volume;
    /**
     * Time in milliseconds of the last reported volume, used to throttle reports in
     * onVolumeChanged.
     */
    public long lastVolumeTime;

    @Override
    public void setListener(RecognizerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDealType(int type) {
        if (encoder != null) {
            encoder.setDealType(type);
        }
    }

    @Override
    public boolean isRecording() {
        // True only between start() and stop() or cancel(), and only while not paused.
        return started && capturing;
    }

    @Override
    public void onData(int type, byte[] data) {
        if (listener != null) {
            listener.onData(type, data);
        }
    }

    public void notifyRecordState(boolean active) {
        if (listener != null) {
            listener.setActive(active);
        }
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void start() throws Exception {
        // A second start() while running is ignored, so only one AudioRecord and one capture
        // thread exist at a time.
        if (started) {
            return;
        }

        Analytics.logEvent("voice_record_start", config,
                "Pcm2Mp3Recorder", System.currentTimeMillis());
        started = true;
        capturing = true;

        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, format.getAudioFormat());

        // For example, with 16-bit PCM, a 1300-byte minimum and notificationPeriod 160: 650
        // frames, remainder 10, so 810 frames is not used; 150 are added to reach 800 frames, and
        // bufferSize becomes 1600 bytes.
        int numFrames = bufferSize / format.getBytesPerFrame();
        if (numFrames % notificationPeriod != 0) {
            numFrames = numFrames + (notificationPeriod - (numFrames % notificationPeriod));
            bufferSize = numFrames * format.getBytesPerFrame();
        }

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                sampleRate, AudioFormat.CHANNEL_IN_MONO, format.getAudioFormat(), bufferSize);
        buffer = new short[bufferSize];

        if (config.options.speakerphone) {
            AudioManager audioManager = (AudioManager) config.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
        }

        encoder = new Mp3Encoder(outputFile, bufferSize, sampleRate, config);
        // caller is set before the encoder starts, so callbacks from the encoder can reach this
        // recorder from the outset.
        encoder.caller = this;
        encoder.start();
        // AudioRecord then calls the encoder every notificationPeriod frames, on the thread of
        // encoder.handler.
        audioRecord.setRecordPositionUpdateListener(encoder, encoder.handler);
        audioRecord.setPositionNotificationPeriod(notificationPeriod);

        config.startTime = System.currentTimeMillis();

        try {
            audioRecord.startRecording();
            // new Handler() binds to the calling thread's Looper, so start() must run on a thread
            // that has one; the listener is told recording is active 400 ms after
            // startRecording().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRecordState(true);        // 延迟400毫秒回调录音已开始
                }
            }, 400);
        } catch (Exception e) {
            // On failure every step of start() is undone: the flags are cleared, the AudioRecord
            // is released, and the encoder is discarded before the exception is raised. The
            // capture thread is never started on this path.
            started = false;
            capturing = false;
            audioRecord.release();
            audioRecord = null;
            encoder.discard();
            notifyRecordState(false);
            throw new IllegalStateException(
                    "startRecording() called on an uninitialized AudioRecord.");
        }

        new Thread() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                // While paused the loop keeps spinning without reading; it ends only when started
                // is cleared.
                for (; started; ) {
                    if (capturing) {
                        int read = audioRecord.read(buffer, 0, bufferSize);
                        if (read > 0) {
                            encoder.addChunk(buffer, read);

                            volume = VoiceEngineUtils.getPcmVolume(buffer, read);
                            onVolumeChanged(volume);
                        } else {
                            // A zero or negative read is an AudioRecord error code or an empty
                            // read; the last such value is kept in config.extras as a string,
                            // written under this recorder's lock.
                            synchronized (PcmToMp3Recorder.this){
                                config.extras.put("audioReadSize", "" + read);
                            }
                        }
                    }
                }

                // Teardown happens on the capture thread after the loop, so AudioRecord is
                // released only after its last read.
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }

                // cancel() sets cancelled before clearing started, so by the time the loop ends
                // this check sees the cancel, and the output is discarded rather than finished.
                if (cancelled) {
                    encoder.discard();
                } else {
                    encoder.finish();
                }
            }
        }.start();
    }

    private void onVolumeChanged(int value) {
        final EvaluationSession app = config;
        if (app == null) {
            return;
        }
        final long now = System.currentTimeMillis();
        // Reports at most once per volumeInterval milliseconds; lastVolumeTime is only updated
        // when a report is sent.
        if (now - lastVolumeTime > app.options.volumeInterval) {
            // Scales raw PCM volume by 2000 to a 0 to 100 range: 1500 gives 75, 2600 gives 130 and
            // is clamped to 100, and negatives are clamped to 0.
            int volume = value * 100 / 2000;
            if (volume > 100) {
                volume = 100;
            } else if (volume < 0) {
                volume = 0;
            }
            reportVolume(volume);
            lastVolumeTime = now;
        }
    }

    private void reportVolume(int volume) {
        // The listener is called on the main thread through VolumeTask, not on the capture thread.
        VoiceEngineUtils.runOnMainThread(new VolumeTask(this, volume));
    }

    @Override
    public void pause() {
        Analytics.logEvent("voice_record_pause", config,
                "Pcm2Mp3Recorder", System.currentTimeMillis());
        // Clearing capturing stops reads on the capture thread; that thread and the encoder keep
        // running.
        capturing = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public void stop() {
        Analytics.logEvent("voice_record_stop", config,
                "Pcm2Mp3Recorder", System.currentTimeMillis());
        // started is cleared first so the capture thread ends even if stopping AudioRecord throws;
        // that failure is reported to the listener as error 15.
        started = false;
        if (audioRecord != null) {
            try {
                config.stopTime = System.currentTimeMillis();
                audioRecord.stop();
            } catch (Exception e) {
                ErrorReporter.report(e);
                if (listener != null) {
                    listener.onRecordError(15,
                            "Pcm2Mp3Recorder,结束录音失败,msg = " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void cancel() {
        Analytics.logEvent("voice_record_cancel", config,
                "Pcm2Mp3Recorder", System.currentTimeMillis());
        // Must be set before started is cleared; see the cancelled check in the capture thread.
        cancelled = true;
        started = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
