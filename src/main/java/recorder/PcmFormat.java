/*
 * Pairs each PCM sample width with its bytes per frame and the matching AudioFormat encoding
 * constant, which the recorders use to size and round their buffers.
 */
package recorder;

import android.media.AudioFormat;

public enum PcmFormat {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);
    private int bytesPerFrame;
    private int audioFormat;

    PcmFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }
}
