/*
 * Deferred task that re-applies a tab highlight on the exercise book activity for a stored index.
 * It is built with the index and the activity. When run, it goes through two patch hooks and then
 * calls pushHighlight with the flag false.
 */
package app.exercise.result;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.book.ExerciseBookActivity;

public final class BookActivityRunnable implements Runnable {

    /**
     * Tab index to highlight; -1 makes run do nothing.
     */
    public final int index;
    public final ExerciseBookActivity activity;

    public BookActivityRunnable(int i, ExerciseBookActivity exerciseBookActivity) {
        this.index = i;
        this.activity = exerciseBookActivity;
    }

    @Override
    public final void run() {
        ChangeQuickRedirect changeQuickRedirect = com.dradenor.calrevan.book.ExerciseBookActivity.changeQuickRedirect;
        int i = this.index;
        Object[] objArr = new Object[2];
        objArr[0] = new Integer(i);
        objArr[1] = this.activity;
        ChangeQuickRedirect changeQuickRedirect2 = com.dradenor.calrevan.book.ExerciseBookActivity.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = ExerciseBookActivity.class;
        Class cls = Void.TYPE;
        int i2 = 2;
        if (com.meituan.robust.PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 13649, clsArr, cls).isSupported) {
            return;
        }
        // An index of -1 stands for no selection, so nothing is pushed; any other value is passed
        // through unchecked.
        if (i != -1) {
            ExerciseBookActivity exerciseBookActivity = this.activity;
            // The flag is fixed at false here and is passed both to the hook and to pushHighlight,
            // so the two always agree.
            boolean z = false;
            Object[] objArr2 = new Object[5];
            objArr2[0] = exerciseBookActivity;
            objArr2[1] = new Integer(i);
            objArr2[2] = new Byte(z ? (byte) 1 : (byte) 0);
            objArr2[3] = new Integer(i2);
            objArr2[4] = null;
            if (com.meituan.robust.PatchProxy.proxy(objArr2, null, com.dradenor.calrevan.book.ExerciseBookActivity.changeQuickRedirect, true, 13624, new Class[]{ExerciseBookActivity.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Object.class}, cls).isSupported) {
                return;
            }
            exerciseBookActivity.pushHighlight(i, z);
        }
    }
}
