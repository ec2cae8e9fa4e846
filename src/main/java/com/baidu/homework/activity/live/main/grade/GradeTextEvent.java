package com.baidu.homework.activity.live.main.grade;

/** The grade chosen on the live home page: its name, shown on the tab bar, and its id. */
public class GradeTextEvent {
    public final String text;
    public final int grade;

    public GradeTextEvent(String text, int grade) {
        this.text = text;
        this.grade = grade;
    }
}
