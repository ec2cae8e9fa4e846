/*
 * Holds a byte count, an optional DownloadError and an optional host; setBytes writes the count
 * only when the new value differs.
 */
package app.download;

import ads.AdPermissionCallback;

import androidx.annotation.Nullable;

public final class ProgressTracker {
    public int bytes = 0;

    @Nullable
    public DownloadError callback = null;

    @Nullable
    public AdPermissionCallback host;

    public final void setBytes(final int bytes) { // 设置字节数，仅在字节数变化时更新
        if (this.bytes != bytes) {
            this.bytes = bytes;
        }
    }
}
