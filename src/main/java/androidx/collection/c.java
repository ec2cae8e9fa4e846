// The app's own animation helper androidx.collection.c, which a code shrinker moved into this library
// package: f lets a progress animator run at an even pace.
package androidx.collection;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class c {

    public static void f(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }
}
