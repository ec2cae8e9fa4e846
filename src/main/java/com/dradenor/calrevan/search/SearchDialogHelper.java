package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The patch hook of the result page's delayed dialog close (androidx.core.location.g, case 2, that
 * DialogAnimatorListener posts once the dialog's animation has ended).
 */
public final class SearchDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SearchDialogHelper() {
    }
}
