/*
 * Builds one transition set that animates bounds, view transforms, image matrices and a
 * ChangeTextTransition all at the same time. Both constructors run init, so XML inflation and
 * plain construction yield the same four child transitions. The stored context and attrs are only
 * kept and exposed through accessors; init never reads them.
 */
package com.dradenor.parent.activity.user;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.AttributeSet;

public final class GradeTransition extends TransitionSet {

    private Context context;
    private AttributeSet attrs;

    public GradeTransition() {
        init();
    }

    public GradeTransition(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public final AttributeSet getAttrs() {
        return attrs;
    }

    public final Context getContext() {
        return context;
    }

    public final void setAttrs(AttributeSet attrs) {
        this.attrs = attrs;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    private void init() {
        // Ordering must be set before adding children so that all four start together rather than
        // one after another.
        setOrdering(TransitionSet.ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform())
                .addTransition(new ChangeTextTransition());
    }

}
