// The app's own animation helper androidx.collection.c, which a code shrinker moved into this library
// package: f lets a progress animator run at an even pace; c ends a StringBuilder with a number and
// a closing character.
package androidx.collection;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class c {

    public static void f(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static String c(StringBuilder sb, long value, char end) {
        return sb.append(value).append(end).toString();
    }
}
