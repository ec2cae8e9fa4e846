/*
 * Kotlin two-argument function that builds LinearLayout params from width and height; a null
 * argument fails when it is unboxed.
 */
package app.ad.view;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function2;

public final class LayoutParamsFactory implements Function2<Integer, Integer, LinearLayout.LayoutParams> {

    @Override
    public final LinearLayout.LayoutParams invoke(Integer w, Integer h) {
        return new LinearLayout.LayoutParams(w, h);
    }
}
