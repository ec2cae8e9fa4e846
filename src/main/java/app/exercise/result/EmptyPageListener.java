/*
 * Implements the indicator's page-select callback with an empty body, so page selections reported
 * to it have no effect.
 */
package app.exercise.result;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.search.FuseNewResultView;

public final class EmptyPageListener implements FuseNewResultView.IndicatorAction.PageSelelctStaionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onPageSelected(int i, boolean z) {
    }
}
