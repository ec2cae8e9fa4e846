/*
 * Serializable data holder for an exercise: an answer string plus lists of question and option
 * entries, each entry carrying a picture string and text.
 */
package com.baidu.homework.livecommon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 包名 ： com.baidu.homework.livecommon.model
 */

public class CourseExerciseModel implements Serializable {
    public String answer;
    public List<QuestionListItem> questionList;
    public List<OptionListItem>   optionList;

    public static class QuestionListItem implements Serializable {
        public String pic = "";
        public String desc = "";
    }

    public static class OptionListItem implements Serializable {
        public String pic = "";
        public String word = "";
    }
}
