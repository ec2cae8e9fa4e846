/*
 * OaidInfo implementation that always reports unsupported and always returns the same empty string
 * as its identifier.
 */
package oaid;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

public final class DefaultOaidInfo implements OaidInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @NonNull
    public final String getOAID() {
        return "";
    }

    @Override
    @NonNull
    public final boolean isSupported() {
        return false;
    }
}
