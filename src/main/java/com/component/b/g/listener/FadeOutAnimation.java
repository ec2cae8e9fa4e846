/*
 * Builds one alpha animation for a view of the list dialog, adds it to the given set and starts
 * the set.
 */
package com.component.b.g.listener;

import android.animation.AnimatorSet;
import android.view.View;

import com.baidu.mobads.container.util.animation.e_2;
import com.baidu.mobads.container.util.animation.j_2;

/**
 * Runs a 240 ms alpha animation on the target view.
 */
public class FadeOutAnimation extends e_2.a_2 {

    final ListDialog owner;
    final View       view;

    public FadeOutAnimation(ListDialog dialog, View target) {
        owner = dialog;
        view = target;
    }

    @Override
    public void a(AnimatorSet set) {
        // The values mirror FadeInAnimation: 240 instead of 160, and "0" then "1" instead of "1"
        // then "0", again with ALPHA.
        set.play(j_2.b(com.baidu.mobads.container.util.animation.a_2.a(view)
                .a(240)
                .b("0")
                .c("1")
                .a(com.baidu.mobads.container.util.animation.a_2.b.ALPHA)));
        // Called before start(), at the point where FadeInAnimation calls e_2.b.
        e_2.a(view, set);
        set.start();
    }
}
