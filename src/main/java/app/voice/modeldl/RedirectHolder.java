/*
 * Static ChangeQuickRedirect shared by ModelDownloader's PatchProxy checks for caches and device
 * buckets.
 */
package app.voice.modeldl;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
