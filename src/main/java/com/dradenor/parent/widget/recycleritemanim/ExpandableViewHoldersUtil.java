package com.dradenor.parent.widget.recycleritemanim;

/** Timing of the expand/collapse animation of expandable list items. */
public class ExpandableViewHoldersUtil {

    private static final long ANIMAL_DURATION = 300L;

    public static long getAnimalDuration() {
        return ANIMAL_DURATION;
    }
}
