/*
 * Data for a three-level picker: each PrimaryData owns a list of SecondaryData, and each of those
 * owns a list of ThreeLevelData, with a title per level and a close-button flag alongside.
 * DefaultData records one chosen id and name per level as a flat record. Strings start empty and
 * lists start as empty ArrayLists, so a fresh object returns no null until a setter stores one.
 * Flags are Strings, not booleans, so their meaning rests on the text callers put in them.
 */
package com.dradenor.parent.activity.practice.dialog;

import java.util.ArrayList;
import java.util.List;

public final class SelectGradeData {
    private String primaryTitle = "";

    /**
     * Nothing here checks that these ids exist in primaryDataList; ints start at 0 and names at
     * "".
     */
    public static final class DefaultData {
        private int primaryId;
        private String primaryName = "";
        private int secondaryId;
        private String secondaryName = "";
        private int threeLevelId;
        private String threeLevelName = "";
        /**
         * Kept as text, not a boolean, and starts empty.
         */
        private String isClickBehind = "";

        public final int getPrimaryId() {
            return this.primaryId;
        }

        public final void setPrimaryId(int primaryId) {
            this.primaryId = primaryId;
        }

        public final String getPrimaryName() {
            return this.primaryName;
        }

        public final void setPrimaryName(String primaryName) {
            this.primaryName = primaryName;
        }

        public final int getSecondaryId() {
            return this.secondaryId;
        }

        public final void setSecondaryId(int secondaryId) {
            this.secondaryId = secondaryId;
        }

        public final String getSecondaryName() {
            return this.secondaryName;
        }

        public final void setSecondaryName(String secondaryName) {
            this.secondaryName = secondaryName;
        }

        public final int getThreeLevelId() {
            return this.threeLevelId;
        }

        public final void setThreeLevelId(int threeLevelId) {
            this.threeLevelId = threeLevelId;
        }

        public final String getThreeLevelName() {
            return this.threeLevelName;
        }

        public final void setThreeLevelName(String threeLevelName) {
            this.threeLevelName = threeLevelName;
        }

        /**
         * Despite the is prefix this returns the String, paired with setClickBehind.
         */
        public final String isClickBehind() {
            return this.isClickBehind;
        }

        public final void setClickBehind(String isClickBehind) {
            this.isClickBehind = isClickBehind;
        }
    }

    /**
     * Top level of the tree; the only level besides DefaultData that carries isClickBehind.
     */
    public static final class PrimaryData {
        private int primaryId;
        private String primaryName = "";
        /**
         * Starts as an empty, mutable list, so callers can add children without calling the
         * setter.
         */
        private List<SecondaryData> secondaryList = (List) new ArrayList();
        private String isClickBehind = "";

        public final int getPrimaryId() {
            return this.primaryId;
        }

        public final void setPrimaryId(int primaryId) {
            this.primaryId = primaryId;
        }

        public final String getPrimaryName() {
            return this.primaryName;
        }

        public final void setPrimaryName(String primaryName) {
            this.primaryName = primaryName;
        }

        public final List<SecondaryData> getSecondaryList() {
            return this.secondaryList;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show up here.
         */
        public final void setSecondaryList(List<SecondaryData> secondaryList) {
            this.secondaryList = secondaryList;
        }

        public final String isClickBehind() {
            return this.isClickBehind;
        }

        public final void setClickBehind(String isClickBehind) {
            this.isClickBehind = isClickBehind;
        }
    }

    /**
     * Middle level; unlike PrimaryData it has no click flag.
     */
    public static final class SecondaryData {
        private int secondaryId;
        private String secondaryName = "";
        private List<ThreeLevelData> threeLevelList = (List) new ArrayList();

        public final int getSecondaryId() {
            return this.secondaryId;
        }

        public final void setSecondaryId(int secondaryId) {
            this.secondaryId = secondaryId;
        }

        public final String getSecondaryName() {
            return this.secondaryName;
        }

        public final void setSecondaryName(String secondaryName) {
            this.secondaryName = secondaryName;
        }

        public final List<ThreeLevelData> getThreeLevelList() {
            return this.threeLevelList;
        }

        public final void setThreeLevelList(List<ThreeLevelData> threeLevelList) {
            this.threeLevelList = threeLevelList;
        }
    }

    /**
     * Leaf level with no children.
     */
    public static final class ThreeLevelData {
        private int threeLevelId;
        private String threeLevelName = "";

        public final int getThreeLevelId() {
            return this.threeLevelId;
        }

        public final void setThreeLevelId(int threeLevelId) {
            this.threeLevelId = threeLevelId;
        }

        public final String getThreeLevelName() {
            return this.threeLevelName;
        }

        public final void setThreeLevelName(String threeLevelName) {
            this.threeLevelName = threeLevelName;
        }
    }

    /**
     * Titles are held per level, separate from the nodes they head.
     */
    private String secondaryTitle = "";

    private String threeLevelTitle = "";

    /**
     * A String flag like isClickBehind, starting empty.
     */
    private String isDisplayClose = "";

    /**
     * Root of the tree; starts empty, not null.
     */
    private List<PrimaryData> primaryDataList = (List) new ArrayList();

    /**
     * Final, so the same DefaultData lives as long as this object and is changed through its
     * setters, never swapped.
     */
    private final DefaultData defaultData = new DefaultData();

    public final String getPrimaryTitle() {
        return this.primaryTitle;
    }

    public final void setPrimaryTitle(String primaryTitle) {
        this.primaryTitle = primaryTitle;
    }

    public final String getSecondaryTitle() {
        return this.secondaryTitle;
    }

    public final void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
    }

    public final String getThreeLevelTitle() {
        return this.threeLevelTitle;
    }

    public final void setThreeLevelTitle(String threeLevelTitle) {
        this.threeLevelTitle = threeLevelTitle;
    }

    public final String isDisplayClose() {
        return this.isDisplayClose;
    }

    public final void setDisplayClose(String isDisplayClose) {
        this.isDisplayClose = isDisplayClose;
    }

    public final List<PrimaryData> getPrimaryDataList() {
        return this.primaryDataList;
    }

    /**
     * Replaces the whole tree with the given list, without copying it.
     */
    public final void setPrimaryDataList(List<PrimaryData> primaryDataList) {
        this.primaryDataList = primaryDataList;
    }

    /**
     * Returns the same instance each time; edits made through it persist here.
     */
    public final DefaultData getDefaultData() {
        return this.defaultData;
    }
}
