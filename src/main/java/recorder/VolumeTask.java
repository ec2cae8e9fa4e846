package recorder;

import app.evaluate.RecognizerListener;

/**
 * Carries one clamped 0 to 100 volume from PcmToMp3Recorder and, when run, reads the recorder's
 * current listener and passes it to onRecordVolume if one is set.
 */
public final class VolumeTask implements Runnable {
    public final PcmToMp3Recorder recorder;
    public final int volume;

    public VolumeTask(PcmToMp3Recorder recorder, int volume) {
        this.recorder = recorder;
        this.volume = volume;
    }

    @Override
    public void run() {
        final RecognizerListener listener = recorder.listener;
        if (null != listener) {
            listener.onRecordVolume(volume);
        }
    }
}
