/*
 * Abstract base with a mutable mode value and a static patch redirect field.
 */
package app.camera;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RedirectBase {
    public int mode;
    public static ChangeQuickRedirect changeQuickRedirect;
}
