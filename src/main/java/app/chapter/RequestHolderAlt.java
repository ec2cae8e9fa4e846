/*
 * Has the same shape as RequestHolder: it extends AbstractRequestHolder and adds a public request
 * field of type x_2<?>.
 */
package app.chapter;

import com.android.volley.x_2;
import com.meituan.robust.ChangeQuickRedirect;
import practice.AbstractRequestHolder;

public final class RequestHolderAlt extends AbstractRequestHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public x_2<?> request;
}
