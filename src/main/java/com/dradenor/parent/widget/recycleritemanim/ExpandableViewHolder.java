package com.dradenor.parent.widget.recycleritemanim;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Base holder pairing a RecyclerView row with the expandable-animation contract. A row that
 * opens names its content view (getContentView or getExpandView) and reacts to its state
 * (onExpandStateChanged or doCustomAnim); rows that don't open keep the defaults.
 */
public abstract class ExpandableViewHolder extends RecyclerView.ViewHolder implements ExpandableInterFace {
    private boolean collapsed = true;

    /**
     * Passes the row view straight to RecyclerView.ViewHolder, which rejects a null view.
     */
    public ExpandableViewHolder(View itemView) {
        super(itemView);
    }

    /** The part of the row that opens and closes; none for rows that don't. */
    public View getContentView() {
        return null;
    }

    /** Called when the row opens (true) or closes (false). */
    public void onExpandStateChanged(boolean isExpand) {
    }

    @Override
    public View getExpandView() {
        return getContentView();
    }

    @Override
    public void doCustomAnim(boolean animIn) {
        onExpandStateChanged(animIn);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /** Records the row's state and lets the row show it (doCustomAnim with true when it opens). */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        doCustomAnim(!collapsed);
    }
}
