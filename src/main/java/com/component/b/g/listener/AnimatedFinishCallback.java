/*
 * Waits for a holder's content view to report it is no longer active, then unregisters itself,
 * optionally swaps content for placeholder, and reports the finish to the holder.
 */
package com.component.b.g.listener;

import android.view.View;
import com.component.core.ad.AdHelper;
import com.component.core.action.ViewAttributes;

public class AnimatedFinishCallback extends AdHelper.AdCallback {
    final CardHolders.CardHolder owner;
    final boolean animated;

    public AnimatedFinishCallback(CardHolders.CardHolder holder, boolean animated) {
        this.owner = holder;
        this.animated = animated;
    }

    @Override
    public void onStateChanged(ViewAttributes.TouchEvent event, boolean active) {
        // Events with active set to true are ignored.
        if (!active) {
            // Removing the callback first keeps a later inactive event from calling onFinish a
            // second time.
            this.owner.contentView.removeCallback(this);
            if (this.animated) {
                this.owner.contentView.setVisibility(View.INVISIBLE);
                this.owner.placeholderView.setVisibility(View.VISIBLE);
            }

            this.owner.onFinish(this.animated);
        }
    }
}
