package track;

import android.app.Activity;

/** Told when a result page's answer sheet has scrolled open over the page of the given activity. */
public interface PageTracker {
    void onSheetShown(Activity activity);
}
