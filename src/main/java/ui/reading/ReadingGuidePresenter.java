/*
 * Declares only the static patch redirect hook and no other members.
 */
package ui.reading;

import com.meituan.robust.ChangeQuickRedirect;

public final class ReadingGuidePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
}
