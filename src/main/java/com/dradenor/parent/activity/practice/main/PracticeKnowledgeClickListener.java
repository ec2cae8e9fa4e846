/*
 * Click listener whose onClick only reads PracticeKnowledgeActivity's static patch field, so a
 * click changes no state.
 */
package com.dradenor.parent.activity.practice.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class PracticeKnowledgeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = PracticeKnowledgeActivity.changeQuickRedirect;
    }
}
