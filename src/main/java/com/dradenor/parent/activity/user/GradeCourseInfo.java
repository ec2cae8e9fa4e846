/*
 * Holds integer id constants for grades, grade groups, one subject and user identities, exposed
 * through one shared instance. Junior and senior grades share their group's tens digit (group 20
 * with grades 21 to 23), while the primary group is 1 and its grades run 11 to 16.
 */
package com.dradenor.parent.activity.user;

/**
 * 用户状态id说明
 */
public final class GradeCourseInfo {

    /**
     * The private constructor below prevents any other instance.
     */
    public static final GradeCourseInfo INSTANCE = new GradeCourseInfo();
    private GradeCourseInfo() {}
    
    public static final int GRADE_GROUP_PRIMARY = 1; // 学段：小学
    public static final int PRE_PRIMARY = 9;

    /**
     * Each primary grade id is 10 plus the grade number, so grade 3 is 13.
     */
    public static final int GRADE_1_PRIMARY = 11;
    public static final int GRADE_2_PRIMARY = 12;
    public static final int GRADE_3_PRIMARY = 13;
    public static final int GRADE_4_PRIMARY = 14;
    public static final int GRADE_5_PRIMARY = 15;
    public static final int GRADE_6_PRIMARY = 16;

    public static final int GRADE_JUNIOR_PRIMARY = 20; // （初中：21、初一 22、初二 23、初三）
    /**
     * Each junior grade id is 20 plus the year, so the second year is 22.
     */
    public static final int GRADE_JUNIOR1_PRIMARY = 21;
    public static final int GRADE_JUNIOR2_PRIMARY = 22;
    public static final int GRADE_JUNIOR3_PRIMARY = 23;

    public static final int GRADE_SENIOR_PRIMARY = 30; // （高中：31、高一 32、高二 33、高三）
    /**
     * Each senior grade id is 30 plus the year, so the third year is 33.
     */
    public static final int GRADE_SENIOR1_PRIMARY = 31;
    public static final int GRADE_SENIOR2_PRIMARY = 32;
    public static final int GRADE_SENIOR3_PRIMARY = 33;

    public static final int GRADE_PRE_PRIMARY = 60; //（学前班，幼小衔接）
    public static final int GRADE_GROUP_OTHER_ID = 255; //其他

    /**
     * This 0 equals IDENTITY_NOT_SET, so the value alone does not tell which set it belongs to.
     */
    public static final int ALL_ID = 0;       //全部

    public static final int COURSE_MATH_ID = 2;    //数学科目id

    // 身份
    public static final int IDENTITY_NOT_SET = 0;
    /**
     * The identity ids run from 0 to 6 with no two alike.
     */
    public static final int IDENTITY_STUDENT = 1;
    public static final int IDENTITY_TEACHER = 2;
    public static final int IDENTITY_PARENT = 3;
    public static final int IDENTITY_DAD = 4;
    public static final int IDENTITY_MOM = 5;
    public static final int IDENTITY_OTHER_RELATIVES = 6;
}
