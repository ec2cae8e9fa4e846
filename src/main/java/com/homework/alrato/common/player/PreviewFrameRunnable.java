/*
 * Runnable that captures a layout, a path and a position so the preview-frame load with retry can
 * be posted and run later.
 */
package com.homework.alrato.common.player;

import com.meituan.robust.PatchProxy;

/**
 * Loads the preview frame of {@code path} at {@code position}, retrying on failure.
 */
public final class PreviewFrameRunnable implements Runnable {

    public final BaseVideoPlayLayout layout;
    public final String path;
    public final int position;

    public PreviewFrameRunnable(BaseVideoPlayLayout layout, String str, int i) {
        this.layout = layout;
        this.path = str;
        this.position = i;
    }

    @Override
    public final void run() {
        Object[] params = new Object[]{layout, path, new Integer(position)};
        // PatchProxy.proxy is consulted first with the same three arguments; when its result
        // isSupported, the call is considered handled and the default load below is skipped.
        if (PatchProxy.proxy(params, null, BaseVideoPlayLayout$PreviewFrameLoader$Retry.changeQuickRedirect, true,
                2742, new Class[]{BaseVideoPlayLayout.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        BaseVideoPlayLayout.access$justLoadPreviewFrameWithRetry(layout, path, position);
    }
}
