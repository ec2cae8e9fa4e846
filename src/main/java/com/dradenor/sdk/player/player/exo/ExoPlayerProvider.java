/*
 * PlayerFactory that builds a new ExoPlayerWrapper for each createPlayer call.
 * ProviderHolder.provider() hands out a new ExoPlayerProvider each time, typed as a factory of
 * ExoPlayerWrapper. Both methods return a patch hook's result instead when one handles the call.
 */
package com.dradenor.sdk.player.player.exo;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.player.PlayerFactory;
import com.dradenor.sdk.player.player.VideoPlayer;

public final class ExoPlayerProvider extends PlayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static entry point; provider() creates a new factory on each call instead of caching one.
     */
    public static final ProviderHolder instance = new ProviderHolder();

    public static final class ProviderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final PlayerFactory<ExoPlayerWrapper> provider() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33609, new Class[0], PlayerFactory.class);
            if (proxy.isSupported) {
                return (PlayerFactory) proxy.result;
            }
            return new ExoPlayerProvider();
        }
    }

    @Override // com.dradenor.sdk.player.player.PlayerFactory
    public final VideoPlayer createPlayer(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33608, new Class[]{Context.class}, VideoPlayer.class);
        if (proxy.isSupported) {
            return (VideoPlayer) proxy.result;
        }
        // The first hook is typed to VideoPlayer and the second to ExoPlayerWrapper. If neither
        // handles the call, a fresh wrapper is built from the given context.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33607, new Class[]{Context.class}, ExoPlayerWrapper.class);
        if (proxy2.isSupported) {
            return (ExoPlayerWrapper) proxy2.result;
        }
        return new ExoPlayerWrapper(context);
    }
}
