/*
 * Describes an OAID result: the identifier string and whether it is supported.
 */
package oaid;

import androidx.annotation.NonNull;

public interface OaidInfo {
    @NonNull
    String getOAID();

    @NonNull
    boolean isSupported();
}
