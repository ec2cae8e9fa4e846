package com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta;

import java.io.Serializable;

/** A sub-chapter of a chapter mark: its title and its start and end as "H:M:S". */
public class SubCates implements Serializable {
    private String title;
    private String start;
    private String end;

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
