/*
 * Holds one constant label string and a plain CourseItem record of texts, an icon and a selected
 * flag, with no behavior.
 */
package com.baidu.homework.selecttab;

public class SelectTabCourseModel {

    public static final String SCORE_SHOP = "学分";

    public static class CourseItem {
        public String icon;
        public String title;
        public String description;
        public String subtitle;
        public boolean selected;
    }
}
