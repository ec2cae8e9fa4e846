/*
 * Holds the settings for one audio recording: the audio and source types, the target file, echo
 * cancellation, the volume refresh time and whether to append to the file or read from it. The
 * sample format is fixed by private constants rather than fields, and toString reports those
 * constants together with the field values.
 */
package recording;

import android.media.MediaRecorder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import audio.AudioType;
import audio.RecordSourceType;

public final class AudioInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AudioType audioType;
    public RecordSourceType sourceType;
    public File recordFile;

    public boolean enableAec;
    public int volumeRefreshTime;

    public boolean appendRecordFile;

    /** The audio is read from recordFile instead of the source. */
    public boolean useFile;

    /**
     * At 16000 samples per second, 2 bytes per sample and 1 channel, one second of audio takes
     * 32000 bytes.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int SAMPLE_BYTES = 2;

    private static final int CHANNEL = 1;

    private static final boolean ENABLE_VOLUME = true;


    @Override
    public final String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34861, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The keys in this text differ from the field names, for example isenableAEC and
        // mRecordFile. The audio source shown is always the voice communication constant of
        // MediaRecorder, not a stored field.
        return "RecordConfig{" +
                "sampleRate=" + SAMPLE_RATE +
                ", sampleBytes=" + SAMPLE_BYTES +
                ", channel=" + CHANNEL +
                ", enableVolume=" + ENABLE_VOLUME +
                ", isenableAEC=" + enableAec +
                ", mRecordFile=" + recordFile +
                ", isAppendRecordFile=" + appendRecordFile +
                ", mVolumeRefreshTime=" + volumeRefreshTime +
                ", audioSource=" + MediaRecorder.AudioSource.VOICE_COMMUNICATION +
                ", sourceTpe=" + sourceType +
                ", audioType=" + audioType +
                '}';
    }

}
