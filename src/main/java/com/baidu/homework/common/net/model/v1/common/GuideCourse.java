/*
 * Serializable guide-course record: name, play URL, tag, total time as a string, and one nested
 * teacher object, not a list, with every field starting empty or zero.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

public class GuideCourse implements Serializable {
    public String courseName = "";
    public String playUrl = "";
    public String tag = "";
    public TeacherDataList teacherDataList = new TeacherDataList();
    public String totalTime = "";

    public static class TeacherDataList implements Serializable {
        public String teacherAvatar = "";
        public String teacherName = "";
        public String teacherDetailUrl = "";
        public long teacherUid = 0;
    }
}
