/*
 * Standalone holder, with no superclass of its own, for a single public request field of type
 * x_2<?>.
 */
package app.chapter;

import com.android.volley.x_2;
import com.meituan.robust.ChangeQuickRedirect;

public final class RequestHolderBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public x_2<?> request;
}
