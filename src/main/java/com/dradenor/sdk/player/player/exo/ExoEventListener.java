package com.dradenor.sdk.player.player.exo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.player.VideoPlayer;

import id.k_2;
import id.n;
import id.q_2;
import id.v_2;

import java.io.IOException;

/**
 * Media-source listener that forwards only one load event to the player's listener; all other
 * events are ignored.
 */
public final class ExoEventListener implements v_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExoPlayerWrapper player;

    public ExoEventListener(ExoPlayerWrapper exoPlayerWrapper) {
        this.player = exoPlayerWrapper;
    }

    @Override // id.v_2
    public final void R(int windowIndex, q_2.b periodId, n loadData) {
    }

    @Override // id.v_2
    public final void S(int windowIndex, q_2.b periodId, k_2 loadInfo, n loadData) {
    }

    @Override // id.v_2
    public final void U(int windowIndex, q_2.b periodId, k_2 loadInfo, n loadData, IOException error, boolean canceled) {
    }

    @Override // id.v_2
    public final void V(int windowIndex, q_2.b periodId, k_2 loadInfo, n loadData) {
    }

    /**
     * Fires onPrepared only if a listener is set and the wrapper reports prepared, so a load that
     * completes early raises nothing.
     */
    @Override // id.v_2
    public final void A(int windowIndex, q_2.b periodId, k_2 loadInfo, n loadData) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(windowIndex), periodId, loadInfo, loadData}, this, changeQuickRedirect, false, 33602, new Class[]{Integer.TYPE, q_2.b.class, k_2.class, n.class}, Void.TYPE).isSupported) {
            return;
        }
        ExoPlayerWrapper exoPlayerWrapper = this.player;
        VideoPlayer.PlayerListener playerListener = exoPlayerWrapper.playerListener;
        if (playerListener != null && exoPlayerWrapper.prepared) {
            playerListener.onPrepared();
        }
    }

    @Override // id.v_2
    public final void D(int windowIndex, q_2.b periodId, n loadData) {
    }
}
