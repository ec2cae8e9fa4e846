/*
 * Holds a ContextHolder that wraps an Android Context in a public, reassignable field; ReservedA
 * and ReservedC declare no members.
 */
package app.network;

import android.content.Context;

public final class ContextProvider {
    public ContextHolder holder;

    /** retain context */
    public static final class ContextHolder {
        public final Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }
    }

    public static final class ReservedA {
    }

    public static final class ReservedC {
    }
}
