/*
 * Holds one RedirectStub slot next to the Robust patch hook field.
 */
package ad;

import app.util2.RedirectStub;

import com.meituan.robust.ChangeQuickRedirect;

public final class AdContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RedirectStub slot;
}
