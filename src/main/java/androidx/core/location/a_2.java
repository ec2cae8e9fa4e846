/*
 * Static methods that take a location listener and a provider name, and for c also a status code
 * and an extras bundle; each body is empty, so a call has no effect.
 */
package androidx.core.location;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class a_2 {

    public static void a(LocationListenerCompat listener, @NonNull final String provider) {
    }

    public static void b(LocationListenerCompat listener, @NonNull final String provider) {
    }

    public static void c(LocationListenerCompat listener, @NonNull final String provider, final int status, @Nullable final Bundle extras) {
    }
}
