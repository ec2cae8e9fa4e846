package com.baidu.homework.activity.live.main;

/** Asks the live home page for its grade dialog; a forced first choice is not cancelable. */
public class ShowGradeDialogEvent {
    public boolean cancelable = true;
}
