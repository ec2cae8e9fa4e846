// Stand-in for com.czt.mp3recorder.c, the app's copy of the MP3 recorder library (microphone to
// LAME to file), which no registry serves. It records from the platform AudioRecord (16 kHz mono
// 16-bit; under Robolectric the test supplies the samples), hands every read to the PCM listeners
// and, encoded by LameUtil, to the file and the status listener.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.czt.mp3recorder.util.LameUtil;
import com.dradenor.evaluate.recorder.IAudioRecorder;
import com.dradenor.evaluate.recorder.IPcmRecord;
import com.dradenor.evaluate.recorder.IPcmRecorderListener;
import com.dradenor.evaluate.recorder.OnRecordStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c implements IAudioRecorder, IPcmRecord {

    private static final int SAMPLE_RATE = 16000;

    private final File file;
    private final List<IPcmRecorderListener> pcmListeners = new CopyOnWriteArrayList<>();
    private volatile OnRecordStatusListener statusListener;
    private volatile boolean recording;
    private volatile int volume;

    public c(File file) {
        this.file = file;
    }

    @Override
    public void start() throws IOException {
        if (recording) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 320);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        final FileOutputStream out = new FileOutputStream(file);
        LameUtil.init(SAMPLE_RATE, 1, SAMPLE_RATE, 32, 7);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            audioRecord.release();
            out.close();
            throw new IOException(e);
        }
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnRecordStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onStart();
                }
                short[] pcm = new short[bufferSize / 2];
                byte[] encoded = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
                try {
                    while (recording) {
                        int read = audioRecord.read(pcm, 0, pcm.length);
                        if (read <= 0) {
                            continue;
                        }
                        volume = volumeOf(pcm, read);
                        for (IPcmRecorderListener pcmListener : pcmListeners) {
                            pcmListener.onPCMData(pcm, read);
                        }
                        int size = LameUtil.encode(pcm, pcm, read, encoded);
                        if (size > 0) {
                            out.write(encoded, 0, size);
                            listener = statusListener;
                            if (listener != null) {
                                listener.onRecording(Arrays.copyOf(encoded, size));
                            }
                        }
                    }
                    int size = LameUtil.flush(encoded);
                    if (size > 0) {
                        out.write(encoded, 0, size);
                    }
                } catch (IOException e) {
                    recording = false;
                } finally {
                    audioRecord.stop();
                    audioRecord.release();
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    listener = statusListener;
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            }
        }).start();
    }

    /** Root mean square of the samples, 0 to 32767. */
    static int volumeOf(short[] pcm, int count) {
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) pcm[i] * pcm[i];
        }
        return (int) Math.sqrt(sum / count);
    }

    @Override
    public void stop() {
        recording = false;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener l) {
        statusListener = l;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public void registerPcmRecordListener(IPcmRecorderListener listener) {
        pcmListeners.add(listener);
    }
}
