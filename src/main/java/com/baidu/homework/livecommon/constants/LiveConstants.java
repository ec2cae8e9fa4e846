package com.baidu.homework.livecommon.constants;

public class LiveConstants {
    /**
     * Mutable and shared by every caller, so a change is seen everywhere.
     */
    public static String defaultValue = "";
    /** The class data that a live page asks for (action requestDataFromNative). */
    public static String classCommonData = "";
}
