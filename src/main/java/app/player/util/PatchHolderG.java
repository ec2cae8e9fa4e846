/*
 * Holds a single static Robust patch redirect and nothing else.
 */
package app.player.util;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchHolderG {
    public static ChangeQuickRedirect changeQuickRedirect;
}
