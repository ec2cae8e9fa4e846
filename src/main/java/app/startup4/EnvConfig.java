/*
 * Declares no members other than the static changeQuickRedirect patch field.
 */
package app.startup4;

import com.meituan.robust.ChangeQuickRedirect;

public final class EnvConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
}
