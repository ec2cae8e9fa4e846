package com.dradenor.parent.widget.recycleritemanim;

/** Timing of the expand/collapse animation of expandable list items. */
public class ExpandableViewHoldersUtil {

    private static final long ANIMAL_DURATION = 300L;

    /** How much longer than the height change the content's fade-in lasts. */
    private static final long ALPHA_DURATION = 100L;

    public static long getAnimalDuration() {
        return ANIMAL_DURATION;
    }

    public static long getAlphaDuration() {
        return ALPHA_DURATION;
    }
}
