/*
 * Card holder whose unanimated finish dims its own content and the dual holder's cover view to
 * half opacity, then notifies the dual holder.
 */
package com.component.b.g.listener;

import android.view.ViewGroup;

public class HostedCardHolder extends CardHolders.CardHolder {
    final CardHolders.DualCardHolder host;

    public HostedCardHolder(CardHolders.DualCardHolder dualHolder, ViewGroup group) {
        super(group);
        this.host = dualHolder;
    }

    @Override
    public void onFinish(boolean animated) {
        // An animated finish does nothing here.
        if (!animated) {
            if (this.contentView != null) {
                this.contentView.setAlpha(0.5F);
            }

            // The cover view is fetched twice, so the null check and the setAlpha call each read
            // it fresh from the dual holder.
            if (CardHolders.DualCardHolder.getCoverView(this.host) != null) {
                CardHolders.DualCardHolder.getCoverView(this.host).setAlpha(0.5F);
            }

            this.host.onCardFinished();
        }
    }
}
