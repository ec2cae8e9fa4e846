/*
 * Holds one three-level selection: an int id and a display name for each of the primary, secondary
 * and third levels, plus a string read through isClickBehind. Ids start at 0 and every string
 * field starts empty. Each string setter throws on null through the Kotlin parameter check, so the
 * string getters return empty text until something is set, never null.
 */
package com.dradenor.parent.activity.practice.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class UserSelectGradeData {
    private int primaryId;
    private String primaryName = "";
    private int secondaryId;
    private String secondaryName = "";
    private int threeLevelId;
    private String threeLevelName = "";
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
        Intrinsics.checkNotNullParameter(primaryName, "<set-?>");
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
        Intrinsics.checkNotNullParameter(secondaryName, "<set-?>");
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
        Intrinsics.checkNotNullParameter(threeLevelName, "<set-?>");
        this.threeLevelName = threeLevelName;
    }

    /**
     * Returns a String, not a boolean. It is empty until setClickBehind stores a value.
     */
    public final String isClickBehind() {
        return this.isClickBehind;
    }

    public final void setClickBehind(String isClickBehind) {
        Intrinsics.checkNotNullParameter(isClickBehind, "<set-?>");
        this.isClickBehind = isClickBehind;
    }
}
