/*
 * Adapts the m3u8 DownloadCallback to a DownloadComponent, handing each success or failure
 * straight to it unless a registered patch handles the call first.
 */
package com.dradenor.sdk.player.ui.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import media.m3u8.DownloadCallback;
import media.m3u8.VideoInfo;

public final class DownloadListener2 implements DownloadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DownloadComponent component;

    public DownloadListener2(DownloadComponent component) {
        this.component = component;
    }

    @Override
    public final void onFail(String url, String result, String message) {
        if (PatchProxy.proxy(new Object[]{url, result, message}, this, changeQuickRedirect, false, 33869,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments are reordered: the component takes result and message first and the URL last.
        component.onRetrieveFail(result, message, url);
    }

    @Override
    public final void onSuccess(VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 33868,
                new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        component.onRetrieveSuccess(videoInfo);
    }

}
