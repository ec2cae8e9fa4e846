/*
 * Holds short type-code strings as constants, with a private constructor and a single shared
 * INSTANCE.
 */
package com.dradenor.imp.models;

public final class IMP {
    private IMP() {

    }

    public static final IMP INSTANCE = new IMP();

    public static final String TYPE_WEB = "F";
    public static final String TYPE_PIC = "P";
    public static final String TYPE_GRADE_BTN = "GH";
    public static final String TYPE_DIALOG = "D";
    public static final String TYPE_GRADE_DIALOG = "GD";
    public static final String TYPE_TEXT = "T";
    public static final String TYPE_CONTAINER = "C";
    public static final String TYPE_BTN_BOTTOM = "BB";
    /**
     * "G" is also the first letter of TYPE_GRADE_BTN and TYPE_GRADE_DIALOG, as "P" is of
     * TYPE_NA_PAY, so match codes with equals, not startsWith.
     */
    public static final String TYPE_GRADE = "G";
    public static final String TYPE_HOT = "H";
    public static final String TYPE_ROBOT = "R";
    public static final String TYPE_SELL = "SA";
    public static final String TYPE_NA_PAY = "PA";
    public static final String TYPE_DAN_MU = "BC";
}
