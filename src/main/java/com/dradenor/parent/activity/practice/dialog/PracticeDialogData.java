/*
 * Mutable holder for a practice dialog: four top-level strings, one detail record and a
 * three-level tree of sections, lists and titles. Every string starts empty, and the constructor
 * sets the detail's four strings, so a new object has no null strings; numbers start at 0.
 */
package com.dradenor.parent.activity.practice.dialog;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public final class PracticeDialogData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeDialogDetailInfo detail;
    /**
     * Final and created empty: callers add sections to this list rather than replace it.
     */
    public final ArrayList<PracticeDialogSectionInfo> items = new ArrayList<>();
    public String title = "";
    public String subtitle = "";
    public String content = "";
    public String footnote = "";

    public PracticeDialogData() {
        PracticeDialogDetailInfo detailInfo = new PracticeDialogDetailInfo();
        detailInfo.label = "";
        detailInfo.text = "";
        detailInfo.color = "";
        detailInfo.url = "";
        detail = detailInfo;
    }

    public static final class PracticeDialogDetailInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public String label;
        public int level;
        public String text;
        public String color;
        public String url;
        public int index;
    }

    public static final class PracticeDialogSectionInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each section holds lists, and each list holds titles, through these final, initially
         * empty children lists.
         */
        public final ArrayList<PracticeDialogSectionListInfo> children = new ArrayList<>();
        public int id;
        public String title = "";
        public String summary = "";
    }

    public static final class PracticeDialogSectionListInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ArrayList<PracticeDialogTitleInfo> children = new ArrayList<>();
        public int id;
        public String title = "";
    }

    public static final class PracticeDialogTitleInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int id;
        public String title = "";
    }
}
