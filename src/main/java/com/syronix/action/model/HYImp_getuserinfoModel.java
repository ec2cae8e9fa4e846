package com.syronix.action.model;

/**
 * The user's id, name, grade, last grade change, enrolment year and education system.
 */
public class HYImp_getuserinfoModel {
    public static class Result {
        public String uid;

        public String uname;

        public int gradeId;

        public long gradeChangeTime;

        public int enrollmentYear;

        public String eduSystem;

    }

    public static class Param {
    }
}
