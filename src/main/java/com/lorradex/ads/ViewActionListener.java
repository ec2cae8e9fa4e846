/*
 * Receives ad item views as they are attached to or detached from positions.
 */
package com.lorradex.ads;

import android.view.View;

import com.lorradex.tj.ItemFilter;

public interface ViewActionListener {
    void onItemAttached(View view, int slot, ItemFilter filter, int adPosition);
    void onItemDetached(View view, int slot, ItemFilter filter, int adPosition);
}
