package com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One chapter mark of a course video, as the server sends it: its title, its start and end as
 * "H:M:S", and its sub-chapters (empty when it has none).
 */
public class CateMeta implements Serializable {
    private String title;
    private String start;
    private String end;
    private List<SubCates> subCates = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public List<SubCates> getSubCates() {
        return subCates;
    }
}
