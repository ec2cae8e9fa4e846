/*
 * Subclass of AbstractRequestHolder that adds a public, mutable request field of type x_2<?> and a
 * static patch field.
 */
package app.chapter;

import com.android.volley.x_2;
import com.meituan.robust.ChangeQuickRedirect;
import practice.AbstractRequestHolder;

public final class RequestHolder extends AbstractRequestHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public x_2<?> request;
}
