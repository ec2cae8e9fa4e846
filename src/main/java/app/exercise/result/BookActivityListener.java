/*
 * Relays tab-bar selections to the exercise book activity, which highlights the selected tab;
 * reselecting a tab does nothing.
 */
package app.exercise.result;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.book.ExerciseBookActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Forwards tab selections to the activity so its tab highlight follows the current index.
 */
public final class BookActivityListener implements OnTabSelectListener {

    public final ExerciseBookActivity activity;

    public BookActivityListener(ExerciseBookActivity exerciseBookActivity) {
        this.activity = exerciseBookActivity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onTabSelect(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = BookActivityListener.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        Class cls2 = Void.TYPE;
        // The patch hook is checked first: when a replacement is registered and reports
        // isSupported, the method returns without running the body below.
        if (com.meituan.robust.PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 13658, clsArr, cls2).isSupported) {
            return;
        }
        ExerciseBookActivity exerciseBookActivity = this.activity;
        Object[] objArr2 = new Object[2];
        objArr2[0] = exerciseBookActivity;
        objArr2[1] = new Integer(i);
        // A second hook guards the activity's own highlight step with the (activity, index)
        // arguments, so a patch there also skips highlightTab.
        if (com.meituan.robust.PatchProxy.proxy(objArr2, null, com.dradenor.calrevan.book.ExerciseBookActivity.changeQuickRedirect, true, 13653, new Class[]{ExerciseBookActivity.class, cls}, cls2).isSupported) {
            return;
        }
        exerciseBookActivity.highlightTab(i);
    }

    /**
     * Reselecting the current tab is ignored, so through this listener the highlight changes only
     * when the index changes.
     */
    @Override
    public final void onTabReselect(int i) {
    }
}
