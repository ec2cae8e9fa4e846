/*
 * Holds one queued piece of audio bytes for the HTTP uploader.
 */
package voice.upload;

import com.meituan.robust.ChangeQuickRedirect;

public final class AudioChunk {
    public byte[] data;
    public boolean finalChunk;
    public static ChangeQuickRedirect changeQuickRedirect;
}
