/*
 * Abstract tab entry with two variants: a data-free shared singleton for the empty case, and a
 * wrapper around one ActivityConfigList.ListItem given at construction.
 */
package com.dradenor.parent.activity.user.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.common.net.model.v1.ActivityConfigList;

public abstract class TabItem {

    public static final class EmptyTabItem extends TabItem {
        public static final EmptyTabItem INSTANCE = new EmptyTabItem();
    }

    public static final class ListItemTab extends TabItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ActivityConfigList.ListItem item;

        public ListItemTab(ActivityConfigList.ListItem listItem) {
            this.item = listItem;
        }
    }
}
