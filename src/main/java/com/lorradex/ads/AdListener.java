/*
 * Listener for ad item views being attached to or detached from a position, plus view metrics
 * updates.
 */
package com.lorradex.ads;

import android.view.View;

import com.lorradex.tj.ItemFilter;

public interface AdListener {
    void onItemAttached(View view, int slot, ItemFilter filter, int adPosition);
    void onInfo(ViewMetrics info);
    void onItemDetached(View view, int slot, ItemFilter filter, int adPosition);
}
