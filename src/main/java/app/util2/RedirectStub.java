package app.util2;

import com.meituan.robust.ChangeQuickRedirect;

import ad.Marker;

/**
 * Marker implementation whose only member is the patch redirect field.
 */
public final class RedirectStub implements Marker {
    public static ChangeQuickRedirect changeQuickRedirect;
}
