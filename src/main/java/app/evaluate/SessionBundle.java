/*
 * Pairs a RequestBundle with an EvaluateEngine; both references are final.
 */
package app.evaluate;

import com.meituan.robust.ChangeQuickRedirect;

public final class SessionBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RequestBundle bundle;
    public final EvaluateEngine session;

    public SessionBundle(RequestBundle bundle, EvaluateEngine session) {
        this.bundle = bundle;
        this.session = session;
    }
}
