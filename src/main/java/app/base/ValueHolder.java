/*
 * Holds one ValueMarker value in a public field. setData stores the value unless the PatchProxy
 * redirect reports that it handled the call, in which case the field is left unchanged.
 */
package app.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A {@link ValueHolder} holds a single {@link ValueMarker} value.
 */
public class ValueHolder<V extends ValueMarker> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public V data;

    public final void setData(V valueObject) {
        if (PatchProxy.proxy(new Object[]{valueObject}, this, changeQuickRedirect, false, 13887, new Class[]{ValueMarker.class}, Void.TYPE).isSupported) {
            return;
        }
        data = valueObject;
    }
}
