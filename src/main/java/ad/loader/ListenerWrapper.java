/*
 * Marker-typed holder whose only content is the StreamAdController passed at construction, kept in
 * a final field.
 */
package ad.loader;

import com.meituan.robust.ChangeQuickRedirect;

public final class ListenerWrapper implements Marker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListenerWrapper(StreamAdController helper) {
        source = helper;
    }

    public final StreamAdController source;
}
