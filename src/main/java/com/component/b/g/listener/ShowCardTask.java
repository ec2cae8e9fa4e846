/*
 * Runnable that refreshes the dual holder's primary view, then sets its progress to 1.0, leaving
 * the secondary view untouched.
 */
package com.component.b.g.listener;

public class ShowCardTask implements Runnable {
    final CardHolders.DualCardHolder owner;

    public ShowCardTask(CardHolders.DualCardHolder dualHolder) {
        this.owner = dualHolder;
    }

    @Override
    public void run() {
        CardHolders.DualCardHolder.getPrimaryView(this.owner).refresh();
        CardHolders.DualCardHolder.getPrimaryView(this.owner).setProgress(1.0F);
    }
}
