package model;

import java.util.List;

/**
 * One entry of a bottom-sheet list: its id, the text the row shows, whether it is checked, and the
 * entries below it (null where it has none).
 */
public interface SheetItem {

    int getItemId();

    String getTitle();

    boolean isChecked();

    void setChecked(boolean checked);

    List<? extends SheetItem> getChildren();
}
