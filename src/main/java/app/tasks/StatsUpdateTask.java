/*
 * Records one hit or one miss on the stats item that target returns for the two keys. It adds
 * count and size to the matching totals, then saves the item through AdHolder.saveItem.
 */
package app.tasks;

public final class StatsUpdateTask implements Runnable {
    public final AdHolder target;
    public final boolean isHit;
    public final int count;
    public final String primaryKey;

    public final String secondaryKey;

    public final int size;

    public StatsUpdateTask(
            AdHolder target,
            String primaryKey,
            String secondaryKey,
            boolean isHit,
            int count,
            int size) {
        this.target = target;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.isHit = isHit;
        this.count = count;
        this.size = size;
    }

    @Override
    public final void run() {
        FunctionItem item = target.getItem(primaryKey, secondaryKey);
        // For example, a hit with count 3 and size 512 adds 1 to hits, 3 to hitCount and 512 to
        // hitSize, while the miss totals stay unchanged.
        if (isHit) {
            item.hits++;
            item.hitCount += count;
            item.hitSize += size;
        } else {
            item.misses++;
            item.missCount += count;
            item.missSize += size;
        }
        AdHolder.saveItem(item);
    }
}
