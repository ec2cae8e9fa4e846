/*
 * List view over the capture groups of the item's matcher, where index 0 is the whole match; every
 * access reads the matcher, so the contents follow the matcher's current state.
 */
package text.regex;

import app.collections.BaseList;

public final class MatcherGroupList extends BaseList {
    public final FunctionItem matcher;

    public MatcherGroupList(FunctionItem item) {
        this.matcher = item;
    }

    @Override
    public final boolean contains(Object string) {
        // A non-String argument returns false here, or -1 in the index searches, without reaching
        // the parent.
        if ((string instanceof String) == false) {
            return false;
        }

        return super.contains((String) string);
    }

    @Override
    public final Object get(int index) {
        String string = matcher.matcher.group(index);
        // A group that took no part in the match reads as "" instead of null.
        if (string == null) {
            string = "";
        }
        return string;
    }

    @Override
    public final int getSize() {
        // Group 0 plus each capturing group, so a pattern with two groups gives size 3.
        return matcher.matcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object string) {
        if ((string instanceof String) == false) {
            return -1;
        }

        return super.indexOf((String) string);
    }

    @Override
    public final int lastIndexOf(Object string) {
        if ((string instanceof String) == false) {
            return -1;
        }

        return super.lastIndexOf((String) string);
    }
}
