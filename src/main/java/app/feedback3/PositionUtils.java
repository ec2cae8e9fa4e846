package app.feedback3;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Has no methods of its own; only the patch redirect field lives here.
 */
public final class PositionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
}
