package app.search.ui;

import android.app.Activity;

/**
 * Every subclass inherits a canShow that always refuses, because the method is final and cannot be
 * overridden.
 */
public abstract class AbstractActivityGate implements Marked {
    // The base gate never allows the activity.
    public final boolean canShow(final Activity activity) {
        return false;
    }

    /** The host is told that the daily share panel shows; the parent app's host keeps nothing of it. */
    public void onSharePanelShown() {
    }

    /** A result page cleared its photo and closed; the parent app's host keeps no panel open for it. */
    public void close() {
    }
}
