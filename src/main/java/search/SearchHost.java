/*
 * Contract for a search component shown or hidden inside an activity's frame layout.
 */
package search;

import android.widget.FrameLayout;

import com.dradenor.parent.whole.activity.AbstractSearchActivity;

public interface SearchHost {

    void onShow();
    void onHide();

    void attachViews(AbstractSearchActivity activity, FrameLayout layout);
}
