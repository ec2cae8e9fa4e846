/*
 * Holds one public static String field, not final, that starts out empty.
 */
package com.baidu.homework.activity.live.lesson.constant;

public class LessonConstants {

    public static String emptyText = "";

}
