/*
 * Predicate adapter that tests a weak reference through LocationListenerTransport's static h.
 */
package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class m_2 implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return LocationManagerCompat.LocationListenerTransport.h((WeakReference) obj);
    }
}
