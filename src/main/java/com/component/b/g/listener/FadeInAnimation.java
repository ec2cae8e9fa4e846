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
 * Runs a 160 ms alpha animation on the target view.
 */
public class FadeInAnimation extends e_2.a_2 {

    final ListDialog owner;
    final View       view;

    public FadeInAnimation(ListDialog dialog, View target) {
        owner = dialog;
        view = target;
    }

    @Override
    public void a(AnimatorSet set) {
        // The builder gets the view, 160, the strings "1" then "0", and the ALPHA type.
        // FadeOutAnimation passes 240 and the two strings in the other order.
        set.play(j_2.b(com.baidu.mobads.container.util.animation.a_2.a(view)
                .a(160)
                .b("1")
                .c("0")
                .a(com.baidu.mobads.container.util.animation.a_2.b.ALPHA)));
        // e_2.b is called with the view and the set before start(). FadeOutAnimation calls e_2.a
        // at the same point.
        e_2.b(view, set);
        set.start();
    }
}
