/*
 * Extends AbstractRequestHolderWithBase and adds a public request field of type x_2<?> that
 * callers set and read directly.
 */
package app.chapter;

import com.android.volley.x_2;
import com.meituan.robust.ChangeQuickRedirect;
import practice.AbstractRequestHolderWithBase;

public final class RequestHolderWithBase extends AbstractRequestHolderWithBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public x_2<?> request;
}
