/*
 * Receives media source load events for an ExoPlayerWrapper and turns completed loads into a
 * prepared signal. onLoadCompleted calls the wrapper's listener onPrepared while the wrapper's
 * preparing flag is set. Upstream discards, load starts, errors, cancels and format changes are
 * ignored.
 */
package com.dradenor.sdk.player.player.exo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.player.VideoPlayer;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class ExoEventListener implements MediaSourceEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wrapper whose listener and preparing flag are read on each completed load.
     */
    public final ExoPlayerWrapper player;

    public ExoEventListener(ExoPlayerWrapper exoPlayerWrapper) {
        this.player = exoPlayerWrapper;
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId periodId, MediaLoadData loadData) {
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData) {
    }

    @Override
    public final void onLoadError(int windowIndex, MediaSource.MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData, IOException error, boolean canceled) {
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData) {
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(windowIndex), periodId, loadInfo, loadData}, this, changeQuickRedirect, false, 33602, new Class[]{Integer.TYPE, MediaSource.MediaPeriodId.class, LoadEventInfo.class, MediaLoadData.class}, Void.TYPE).isSupported) {
            return;
        }
        ExoPlayerWrapper exoPlayerWrapper = this.player;
        VideoPlayer.PlayerListener playerListener = exoPlayerWrapper.videoView;
        // Reports once per completed load while preparing is true. This class only reads the flag,
        // so clearing it is up to the wrapper. With no listener, the event is dropped.
        if (playerListener != null && exoPlayerWrapper.preparing) {
            playerListener.onPrepared();
        }
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId periodId, MediaLoadData loadData) {
    }
}
