/*
 * Holder that adds nothing of its own, passing the view and the flag straight to
 * FuseResultViewHolder.
 */
package com.dradenor.calrevan.search;

import android.view.View;

public final class SearchViewHolder extends FuseResultViewHolder {
    public SearchViewHolder(View view, boolean z) {
        super(view, z);
    }
}
