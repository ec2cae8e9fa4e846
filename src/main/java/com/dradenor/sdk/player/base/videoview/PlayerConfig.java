/*
 * Holds the fixed settings for a video player: background color, player factory and render view
 * factory. Values come from a Builder. A factory left null there is replaced with a default from
 * ExoPlayerProvider or TextureRenderViewFactory.
 */
package com.dradenor.sdk.player.base.videoview;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.sdk.player.player.PlayerFactory;
import com.dradenor.sdk.player.player.VideoPlayer;
import com.dradenor.sdk.player.player.exo.ExoPlayerProvider;

import video.render.RenderViewFactory;
import video.render.TextureRenderViewFactory;

public final class PlayerConfig<P extends VideoPlayer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static Companion defaults = new Companion();

    @ColorInt
    public final int backgroundColor;
    public final PlayerFactory<? extends VideoPlayer> playerFactory;
    public final RenderViewFactory screenScale;

    public PlayerConfig(final Builder<P> builder) {
        this.backgroundColor = builder.backgroundColor;
        PlayerFactory factory = builder.playerFactory;
        if (factory == null) {
            factory = ExoPlayerProvider.instance.provider();
        }
        this.playerFactory = factory;
        RenderViewFactory fn = builder.screenScale;
        if (fn == null) {
            fn = TextureRenderViewFactory.rendererFactory.create();
        }
        this.screenScale = fn;
    }

    /**
     * Every call throws a NullPointerException (throw null), so instances come only from the
     * Builder constructor.
     */
    public PlayerConfig() {
        throw null;
    }

    public final static class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public final static class Builder<P extends VideoPlayer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final int backgroundColor;
        public PlayerFactory<? extends P> playerFactory;
        public TextureRenderViewFactory screenScale;

        public Builder() {
            // 读取静态字段以触发 PlayerFlags 的类初始化
            ChangeQuickRedirect changeQuickRedirect = PlayerFlags.changeQuickRedirect;
            // A six-digit hex string gets full alpha, so the background is opaque black. The
            // Builder's two factory fields start null and fall back to the defaults in
            // PlayerConfig.
            this.backgroundColor = Color.parseColor("#000000");
        }
    }
}
