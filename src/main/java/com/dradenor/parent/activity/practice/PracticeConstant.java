/*
 * String keys shared by the practice screens, held as public constants with INPUT_ and RESULT_
 * prefixes. Most values equal their constant names, but the start time, end time and clear keys
 * use short camel-case values, so code reading those entries must match those exact strings.
 */
package com.dradenor.parent.activity.practice;

public final class PracticeConstant {

    public static final Companion Companion = new Companion();

    /**
     * Holds no members; the private constructor leaves the static field above as the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final String INPUT_HOMEWORK_ID = "INPUT_HOMEWORK_ID";
    public static final String INPUT_BOOKID = "INPUT_BOOKID";
    public static final String INPUT_GRADEID = "INPUT_GRADEID";
    public static final String INPUT_MODULEID = "INPUT_MODULEID";
    public static final String INPUT_SECTIONID = "INPUT_SECTIONID";
    public static final String INPUT_SECTIONNAME = "INPUT_SECTIONNAME";
    public static final String INPUT_RIGHTCOUNT = "INPUT_RIGHTCOUNT";
    public static final String INPUT_QUESTIONAMOUNT = "INPUT_QUESTIONAMOUNT";
    public static final String INPUT_TYPEARITHBOOKREPORTID = "INPUT_TYPEARITHBOOKREPORTID";
    public static final String INPUT_TYPEARITHBOOKREPORT = "INPUT_TYPEARITHBOOKREPORT";
    public static final String INPUT_FROM = "INPUT_FROM";
    public static final String INPUT_TIMECOST = "INPUT_TIMECOST";
    public static final String INPUT_QUESTION = "INPUT_QUESTION";
    public static final String INPUT_SEMESTERID = "INPUT_SEMESTERID";
    public static final String INPUT_SHUSHI = "INPUT_SHUSHI";
    public static final String RESULT_MODULEID = "RESULT_MODULEID";
    public static final String RESULT_SECTIONID = "RESULT_SECTIONID";
    public static final String RESULT_SECTIONNAME = "RESULT_SECTIONNAME";
    public static final String RESULT_AMOUNTOPTIONS = "RESULT_AMOUNTOPTIONS";
    /**
     * From here on the value differs from the constant name, so a key written elsewhere by hand
     * must be "startTime", "endTime" or "isClear", not the constant's name.
     */
    public static final String INPUT_STARTTIME = "startTime";
    public static final String INPUT_ENDTIME = "endTime";
    public static final String INPUT_ISCLEAR = "isClear";
}
