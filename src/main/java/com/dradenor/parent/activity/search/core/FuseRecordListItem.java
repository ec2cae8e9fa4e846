/*
 * Serializable data holders for one fused search record: the record with its image, thumbnail,
 * time and evaluation stats, a list of merged question entries, and for each entry its answers,
 * corner coordinates and poetry links. No method here reads or changes data. The constructors only
 * fill defaults, so a newly built object has empty strings, zeroes, empty lists or fresh child
 * objects in place of null references. Each instance creates its own nested objects, so two new
 * records never share a list or child object.
 */
package com.dradenor.parent.activity.search.core;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All fields are public and mutable, so callers can replace any of them, null included, after
 * construction.
 */
public class FuseRecordListItem implements Serializable, INoProguard {
    /**
     * Each element is one merged question of this record; starts as an empty list.
     */
    public List<MergeItem> merge;
    public String sid;
    public int ratote;
    public int recordType;

    public int ocrType;
    public String textContent;
    public ImgInfo imgInfo;

    public String thumbnail;
    public long recordTime;
    public EvaluateStat evaluateStat;
    public String titlebarContent;
    public String statShow;
    public int errorNum;
    public int total;
    public int isArithBook = 0;

    /**
     * Image address and size; url starts empty and width and height start at 0 until set.
     */
    public static class ImgInfo implements Serializable, INoProguard {
        public String url;
        public int width;
        public int height;

        public ImgInfo() {
            url = "";
            width = 0;
            height = 0;
        }
    }

    /**
     * One question found in the record, with its tids, answers, display box and formulas; the
     * constructor gives every field a non-null default.
     */
    public static class MergeItem implements Serializable, INoProguard {
        public String question;
        public double rotate;
        public String haveHw;
        public List<String> questionTids;
        public List<Object> answerList;

        public List<AnswerContentItem> answerContent;
        /**
         * Resolves to MergeItem.Coordinate; the answer items use their own nested Coordinate type
         * with the same eight fields.
         */
        public Coordinate coordinate;
        public int answerType;
        public int style;
        /**
         * A distinct type with the same eight corner fields as Coordinate, so one cannot be
         * assigned to the other without copying each field.
         */
        public CoordinateShow coordinateShow;
        public List<PoetryInfoItem> poetryInfo;
        public String appearAnswer = "";
        public String inTid;
        public int index;
        public List<String> ywWordIds;
        public long ywShowType;
        public int tidCount;
        public int expType;
        public String errorFormula;
        public String correctFormula;
        public int questionType;
        public String wid;
        public int inWrongNotebook;

        public MergeItem() {
            question = "";
            rotate = 0.0d;
            haveHw = "";
            questionTids = new ArrayList<>();
            answerContent = new ArrayList<>();
            answerList = new ArrayList<>();
            coordinate = new Coordinate();
            answerType = 0;
            poetryInfo = new ArrayList<>();
            appearAnswer = "";
            inTid = "";
            index = 0;
            style = 0;
            coordinateShow = new CoordinateShow();
            ywWordIds = new ArrayList<>();
            ywShowType = 0L;
            tidCount = 0;
            expType = 0;
            errorFormula = "";
            correctFormula = "";
            questionType = 0;
            wid = "";
            inWrongNotebook = 0;
        }

        /**
         * One answer of a merged question, carrying its own box coordinates.
         */
        public static class AnswerContentItem implements Serializable, INoProguard {
            public String answer;
            public int type;
            public String welvirex_style;
            /**
             * Inside AnswerContentItem the simple name Coordinate means the nested
             * AnswerContentItem.Coordinate, not MergeItem.Coordinate.
             */
            public Coordinate coordinate;

            /**
             * Four corners as x/y pairs, declared in the order top-left, down-left, down-right,
             * top-right; all start at 0.
             */
            public static class Coordinate implements Serializable, INoProguard {
                public long topLeftX;
                public long topLeftY;
                public long downLeftX;
                public long downLeftY;
                public long downRightX;
                public long downRightY;
                public long topRightX;
                public long topRightY;

                public Coordinate() {
                    topLeftX = 0L;
                    topLeftY = 0L;
                    downLeftX = 0L;
                    downLeftY = 0L;
                    downRightX = 0L;
                    downRightY = 0L;
                    topRightX = 0L;
                    topRightY = 0L;
                }
            }

            public AnswerContentItem() {
                coordinate = new Coordinate();
                answer = "";
                type = 0;
                welvirex_style = "";
            }
        }

        public static class Coordinate implements Serializable, INoProguard {
            public long topLeftX;
            public long topLeftY;
            public long downLeftX;
            public long downLeftY;
            public long downRightX;
            public long downRightY;
            public long topRightX;
            public long topRightY;

            public Coordinate() {
                topLeftX = 0L;
                topLeftY = 0L;
                downLeftX = 0L;
                downLeftY = 0L;
                downRightX = 0L;
                downRightY = 0L;
                topRightX = 0L;
                topRightY = 0L;
            }
        }

        public static class CoordinateShow implements Serializable, INoProguard {
            public long topLeftX;
            public long topLeftY;
            public long downLeftX;
            public long downLeftY;
            public long downRightX;
            public long downRightY;
            public long topRightX;
            public long topRightY;

            public CoordinateShow() {
                topLeftX = 0L;
                topLeftY = 0L;
                downLeftX = 0L;
                downLeftY = 0L;
                downRightX = 0L;
                downRightY = 0L;
                topRightX = 0L;
                topRightY = 0L;
            }
        }

        /**
         * Both ids start at 0 and revelantIds at an empty string until set.
         */
        public static class PoetryInfoItem implements Serializable, INoProguard {
            public int poemId;
            public int poetId;
            public String revelantIds;

            public PoetryInfoItem() {
                poemId = 0;
                poetId = 0;
                revelantIds = "";
            }
        }
    }

    /**
     * correctRate starts at 0.0 when no stat has been set.
     */
    public static class EvaluateStat implements Serializable, INoProguard {
        public double correctRate;

        public EvaluateStat() {
            correctRate = 0.0d;
        }
    }

    /**
     * Builds an empty record with a fresh ImgInfo, EvaluateStat and merge list, so readers can
     * call imgInfo.url or merge.size() on a new record without a null check.
     */
    public FuseRecordListItem() {
        sid = "";
        ratote = 0;
        recordType = 0;
        ocrType = 0;
        textContent = "";
        imgInfo = new ImgInfo();
        merge = new ArrayList<>();
        thumbnail = "";
        recordTime = 0L;
        evaluateStat = new EvaluateStat();
        titlebarContent = "";
        statShow = "";
        errorNum = 0;
        total = 0;
        isArithBook = 0;
    }
}
