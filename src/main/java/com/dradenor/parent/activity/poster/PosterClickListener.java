/*
 * Click listener for the poster screen whose handler only reads the activity's static redirect
 * field and takes no other action.
 */
package com.dradenor.parent.activity.poster;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class PosterClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = PosterActivity.changeQuickRedirect;
    }
}
