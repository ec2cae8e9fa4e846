/*
 * Abstract factory whose subclasses build a VideoPlayer subtype P from a Context, as the Exo
 * providers do.
 */
package com.dradenor.sdk.player.player;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PlayerFactory<P extends VideoPlayer> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract P createPlayer(Context context);
}
