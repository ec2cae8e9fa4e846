/*
 * Holds only the static PatchProxy redirect field and declares no methods.
 */
package app.privacy;

import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;

@SuppressLint("NewApi")
public final class PatchRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
}
