/*
 * Holds a static ZybAppGlideModule reference and a patch hook; this file assigns neither field.
 */
package app.requests;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.common.net.img.ZybAppGlideModule;

public final class GlideModuleHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ZybAppGlideModule glideModule;
}
