/*
 * A serializable model of one practice exercise result, wrapping a single Detail. Detail holds
 * summary figures (score, correct rate, counts, time cost in seconds and in milliseconds) and
 * three lists of question items, each with its own shape. Every field starts as an empty string,
 * zero or an empty list, so a freshly constructed instance holds no nulls. Instances may be passed
 * as Serializable, so every nested type implements Serializable as well.
 */
package com.dradenor.parent.activity.record;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers read everything through detail; the outer object adds no fields of its own.
 */
public class PracticeExerciseDetail implements Serializable, INoProguard {
    /**
     * Created eagerly so a new instance never has a null detail.
     */
    public Detail detail = new Detail();

    /**
     * Score and correctRate are strings, while the three amounts are ints, so compare rates as
     * text or parse them first.
     */
    public static class Detail implements Serializable,INoProguard{
        /**
         * 模块名称
         */
        public String moduleName = "";
        /**
         * 知识点名称
         */
        public String sectionName = "";
        /**
         * Kept as a string like the other identifiers, defaulting to empty rather than null.
         */
        public String sectionId = "";
        /**
         * 分数
         */
        public String score = "";
        /**
         * 正确率
         */
        public String correctRate = "";
        /**
         * 题目总数
         */
        public int totalAmount = 0;
        /**
         * 正确数
         */
        public int correctAmount = 0;
        /**
         * 错误数
         */
        public int wrongAmount = 0;
        /**
         * 耗时 秒
         */
        public long timeCost = 0L;
        /**
         * 耗时 毫秒
         */
        public long timeCostMs = 0L;
        /**
         * Both type fields default to 0 and are only stored here, with no logic attached.
         */
        public int dataType = 0;
        public long mainTitleType = 0L;
        /**
         * 最后步速
         */
        public String lastSpeed = "";
        /**
         * The three lists hold differently shaped items; all start empty rather than null, so
         * loops over them are safe on a new object.
         */
        public List<QuestionListItem> questionList = new ArrayList<>();
        public List<ShushiListItem> shushiList = new ArrayList<>();
        public List<KnowledgeListItem> knowledgeList = new ArrayList<>();

        /**
         * A plain question with the expected answer, the user's answer and any images placed in
         * the stem; correctness is an int flag, not a boolean.
         */
        public static class QuestionListItem implements Serializable,INoProguard{
            /**
             * 题目tid
             */
            public String tid = "";
            /**
             * 题目
             */
            public String question = "";
            /**
             * 题目答案
             */
            public String answer = "";
            public String userAnswer = "";
            public int type = 0;
            public int isCorrect = 0;
            public List<ImageListItem> imageList = new ArrayList<>();

            /**
             * Pos is text, not a number, so any position arithmetic needs parsing first.
             */
            public static class ImageListItem implements Serializable,INoProguard{
                   /**
                   * 图片url地址
                   */
                   public String url = "";
                   /**
                   * 图片在题干中的位置
                   */
                   public String pos = "";
            }

        }

        /**
         * Unlike QuestionListItem, the question body is laid out as rows of cells, and the user's
         * answers live in each cell rather than on the item.
         */
        public static class ShushiListItem implements Serializable,INoProguard{
            /**
             * 题目tid
             */
            public String tid = "";
            /**
             * 题目
             */
            public String question = "";
            /**
             * 题目答案
             */
            public String answer = "";
            public int type = 0;
            public int isCorrect = 0;
            public List<RowsItem> rows = new ArrayList<>();

            /**
             * One row of the grid; rowType is only stored here, and cols holds the row's cells in
             * order.
             */
            public static class RowsItem implements Serializable,INoProguard{
                   public int rowType = 0;
                   public List<ColsItem> cols = new ArrayList<>();

                /**
                 * Each cell may carry text content, the user's answer for that cell and an image
                 * URL, all defaulting to empty strings.
                 */
                public static class ColsItem implements Serializable,INoProguard{
                       public String content = "";
                       public String userAnswer = "";
                       public String imageUrl = "";
                }

            }

        }

        /**
         * Options arrive as one string rather than a list, and latexType, arrangeType and
         * contentType are ints that no code here interprets.
         */
        public static class KnowledgeListItem implements Serializable,INoProguard{
            /**
             * 题目tid
             */
            public String tid = "";
            /**
             * 题目
             */
            public String question = "";
            /**
             * 题目答案
             */
            public String answer = "";
            public String userAnswer = "";
            public int type = 0;
            /**
             * 语音地址
             */
            public String voiceUrl = "";
            public String options = "";
            /**
             * 解析
             */
            public String parsing = "";
            /**
             * 题目latex类型
             */
            public int latexType = 0;
            public int arrangeType = 0;
            public int isCorrect = 0;
            public int contentType = 0;
        }

    }
}
