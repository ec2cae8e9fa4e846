/*
 * Runnable that sets both of the dual holder's views to full progress (1.0) and refreshes each
 * one, secondary view first.
 */
package com.component.b.g.listener;

public class ResetCardTask implements Runnable {
    final CardHolders.DualCardHolder owner;

    public ResetCardTask(CardHolders.DualCardHolder dualHolder) {
        this.owner = dualHolder;
    }

    @Override
    public void run() {
        // Each view has its progress set before refresh, the reverse of the order ShowCardTask
        // uses.
        CardHolders.DualCardHolder.getSecondaryView(this.owner).setProgress(1.0F);
        CardHolders.DualCardHolder.getSecondaryView(this.owner).refresh();
        CardHolders.DualCardHolder.getPrimaryView(this.owner).setProgress(1.0F);
        CardHolders.DualCardHolder.getPrimaryView(this.owner).refresh();
    }
}
