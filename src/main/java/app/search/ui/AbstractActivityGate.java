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
}
