package com.dradenor.parent.widget.recycleritemanim;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder pairing a RecyclerView row with the expandable-animation contract; subclasses supply
 * both methods.
 */
public abstract class ExpandableViewHolder extends RecyclerView.ViewHolder implements ExpandableInterFace {


    /**
     * Passes the row view straight to RecyclerView.ViewHolder, which rejects a null view.
     */
    public ExpandableViewHolder(View itemView) {
        super(itemView);
    }
}
