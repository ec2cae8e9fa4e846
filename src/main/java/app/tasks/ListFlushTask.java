/*
 * Runs worker.flushItems on the stored list with true as the second argument, and the constructor
 * keeps the list reference exactly as given.
 */
package app.tasks;

import java.util.ArrayList;

public final class ListFlushTask implements Runnable {
    public final AdViewCallbacks worker;
    public final ArrayList items;
    public ListFlushTask(
            ArrayList items,
            AdViewCallbacks worker) {
        this.worker = worker;
        this.items = items;
    }

    @Override
    public final void run() {
        worker.flushItems(items, true);
    }
}
