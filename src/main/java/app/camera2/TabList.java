/*
 * Pairs a list of tab names with an index, both fixed at construction; the list reference is
 * stored as given.
 */
package app.camera2;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public final class TabList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int index;
    public final ArrayList<String> names;

    public TabList(ArrayList<String> names, int index) {
        this.index = index;
        this.names = names;
    }
}
