/*
 * Abstract holder whose only member is the static patch redirect field.
 */
package com.dradenor.sdk.player.player;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PlayerDefaults {
    public static ChangeQuickRedirect changeQuickRedirect;
}
