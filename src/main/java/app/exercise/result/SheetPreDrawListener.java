/*
 * One-shot pre-draw listener for the fragment's view pager. Just before a frame is drawn, it reads
 * the pager's measured height and passes it to a companion hook. It then unregisters itself, so
 * this runs once per registration.
 */
package app.exercise.result;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SheetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExerciseQuestionResultFragment host;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SheetPreDrawListener(ExerciseQuestionResultFragment exerciseQuestionResultFragment) {
        this.host = exerciseQuestionResultFragment;
    }

    @Override
    public final boolean onPreDraw() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        // A supported hook supplies the return value, which then decides whether the frame is
        // drawn.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 13810, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ExerciseQuestionResultFragment exerciseQuestionResultFragment = this.host;
        View view = exerciseQuestionResultFragment.viewPager;
        // The measured height is ready at pre-draw time, after layout; a null view pager yields 0.
        int height = view != null ? view.getMeasuredHeight() : 0;
        // only the patch hook runs here; its result is not used
        boolean isSupported = PatchProxy.proxy(new Object[]{new Float(height)}, ExerciseQuestionResultFragment.Companion, ExerciseQuestionResultFragment.changeQuickRedirect, false, 13806, new Class[]{Float.TYPE}, Void.TYPE).isSupported;
        View view2 = exerciseQuestionResultFragment.viewPager;
        if (view2 != null) {
            ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Removing itself stops later frames from calling this listener.
                viewTreeObserver.removeOnPreDrawListener(this);
            }
        }
        // Returning true lets the current frame draw; false would cancel it.
        return true;
    }
}
