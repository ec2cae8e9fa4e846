package audio;

/** Format of the recorded audio: raw 16 kHz 16-bit PCM, or MP3 encoded from it. */
public enum AudioType {
    PCM,
    MP3
}
