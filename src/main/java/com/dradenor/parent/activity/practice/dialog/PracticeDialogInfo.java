/*
 * Mutable holder for a practice dialog with the same shape as PracticeDialogData. It adds an icon
 * and desc to the detail record and a subtitle and content to each leaf text entry. Every string
 * starts empty, the constructor setting the detail's six strings, and numbers start at 0.
 */
package com.dradenor.parent.activity.practice.dialog;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public final class PracticeDialogInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeDialogItemInfo detail;
    /**
     * Final and created empty, so groups are added to this one list; each group nests lists of
     * text entries in its own children.
     */
    public final ArrayList<PracticeDialogGroupInfo> items = new ArrayList<>();
    public String title = "";
    public String subtitle = "";
    public String content = "";
    public String footnote = "";

    public PracticeDialogInfo() {
        PracticeDialogItemInfo itemInfo = new PracticeDialogItemInfo();
        itemInfo.label = "";
        itemInfo.text = "";
        itemInfo.color = "";
        itemInfo.url = "";
        itemInfo.icon = "";
        itemInfo.desc = "";
        detail = itemInfo;
    }

    public static final class PracticeDialogItemInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public String label;
        public int level;
        public String text;
        public String color;
        public String url;
        public int index;
        public String icon;
        public String desc;
    }

    public static final class PracticeDialogGroupInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ArrayList<PracticeDialogListInfo> children = new ArrayList<>();
        public int id;
        public String title = "";
        public String summary = "";
    }

    public static final class PracticeDialogListInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ArrayList<PracticeDialogTextInfo> children = new ArrayList<>();
        public int id;
        public String title = "";
    }

    /**
     * Leaf of the tree; unlike the title entries in PracticeDialogData it carries three strings,
     * all starting empty.
     */
    public static final class PracticeDialogTextInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int id;
        public String title = "";
        public String subtitle = "";
        public String content = "";
    }
}
