/*
 * Throws a NullPointerException carrying the given message when the object is null and otherwise
 * returns normally; a hot patch that handles the call also returns without checking.
 */
package app.util5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class Preconditions {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static void checkNotNull(@Nullable Object t, @NonNull String str) {
        if (PatchProxy.proxy(new Object[]{t, str}, null, changeQuickRedirect, true, 9785, new Class[]{Object.class, String.class}, Object.class).isSupported || t != null) {
            return;
        }
        throw new NullPointerException(str);
    }
}
