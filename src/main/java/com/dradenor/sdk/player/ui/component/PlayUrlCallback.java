/*
 * Handles a play-URL response. For playType 1 it copies the n and c query parameters of the video
 * URL into DownloadComponent, clears needsRetry and starts requestMPlayInfo. Other play types
 * leave the component untouched.
 */
package com.dradenor.sdk.player.ui.component;

import android.net.Uri;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.ui.net.model.v1.Vipols_videoplayurl;

public final class PlayUrlCallback extends NetRequest.ResponseListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final DownloadComponent downloadComponent;

    public PlayUrlCallback(DownloadComponent downloadComponent) {
        this.downloadComponent = downloadComponent;
    }

    @Override
    public final void onResponse(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 33877, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        Vipols_videoplayurl response = (Vipols_videoplayurl) result;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33876, new Class[]{Vipols_videoplayurl.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Any playType other than 1 returns before state changes.
        if (response.playType != 1L) {
            return;
        }
        Uri playUrl = Uri.parse(response.videoUrl);
        if (playUrl == null) {
            return;
        }

        // getQueryParameter returns null for a missing parameter, and that null is stored as is.
        String nParam = playUrl.getQueryParameter("n");
        String cParam = playUrl.getQueryParameter("c");
        DownloadComponent component = downloadComponent;
        component.nParam = nParam;
        component.cParam = cParam;
        // Cleared before requestMPlayInfo runs, so the request starts with the flag off.
        component.needsRetry = false;
        component.requestMPlayInfo();
    }
}
