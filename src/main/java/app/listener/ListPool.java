/*
 * Holds eleven process-wide VideoAdListener instances that are used only as list holders. Each is
 * built with kind 0, which gives it its own new empty ArrayList as owner, and that list can be
 * read through snapshot. Use is limited to the same library group.
 */
package app.listener;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ListPool {

    public static final VideoAdListener listA = new VideoAdListener(0);

    public static final VideoAdListener listB = new VideoAdListener(0);

    public static final VideoAdListener listC = new VideoAdListener(0);

    public static final VideoAdListener listD = new VideoAdListener(0);

    /**
     * These seven constants are final but are assigned in the static block, which runs once when
     * the class is first initialized.
     */
    public static final VideoAdListener listE;

    public static final VideoAdListener listF;

    public static final VideoAdListener listG;

    public static final VideoAdListener listH;

    public static final VideoAdListener listI;

    public static final VideoAdListener listJ;

    public static final VideoAdListener listK;

    static {
        new ArrayList<>();
        listE = new VideoAdListener(0);
        listF = new VideoAdListener(0);
        new ArrayList<>();
        listG = new VideoAdListener(0);
        new ArrayList<>();
        new ArrayList<>();
        listH = new VideoAdListener(0);
        listI = new VideoAdListener(0);
        listJ = new VideoAdListener(0);
        listK = new VideoAdListener(0);
    }
}
