/*
 * PlayerFactory whose createPlayer returns the VideoPlayer supplied by PlayerProvider.getPlayer(),
 * unless a patch hook answers first. create() builds a fresh factory on each call.
 */
package com.dradenor.sdk.player.player.exo;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.player.PlayerFactory;
import com.dradenor.sdk.player.player.VideoPlayer;

import player.provider.PlayerProvider;

public final class ExoPlayerFactory extends PlayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holder class has only its patch redirect field.
     */
    public static final InstanceHolder INSTANCE_HOLDER_FIELD = new InstanceHolder();

    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ExoPlayerFactory create() {
        return new ExoPlayerFactory();
    }

    @Override // com.dradenor.sdk.player.player.PlayerFactory
    public final VideoPlayer createPlayer(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33495, new Class[]{Context.class}, VideoPlayer.class);
        if (proxy.isSupported) {
            return (VideoPlayer) proxy.result;
        }
        // Second hook, typed to ExoPlayerWrapper. If either hook handles the call, its result is
        // returned and PlayerProvider is not asked.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33494, new Class[]{Context.class}, ExoPlayerWrapper.class);
        if (proxy2.isSupported) {
            return (ExoPlayerWrapper) proxy2.result;
        }
        return PlayerProvider.getPlayer();
    }
}
