/*
 * Response model for the fused record list endpoint, together with its paged request Input. The
 * top level carries the record list plus counts and flags, and each ListItem describes one record.
 * A record holds image info, text content, an evaluation stat and three lists of marked regions:
 * merge, applicationQuestions and expAreas. Each region holds a four-corner Coordinate, but every
 * region class declares its own Coordinate, so that simple name means a different type depending
 * on where it appears. Input.buildInput(pn, rn, ocrType) builds the request, and getParams and
 * toString expose the same three keys.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FuseRecordList implements Serializable {
    /**
     * java.util.List is written out in full here and below because this file imports ArrayList,
     * HashMap and Map but not List.
     */
    public java.util.List<ListItem> list = new ArrayList<>();
    /**
     * hasMore is an int here, not a boolean as in MessageList, so callers test it against a
     * number.
     */
    public int hasMore = 0;
    public int syncCount = 0;
    public boolean oralRecordsStatus = false;
    public int vipStatus = 0;
    public int showEntry = 0;
    public String stat = "";

    public static class ListItem implements Serializable {
        public String sid = "";
        public int ratote = 0;
        public int recordType = 0;
        public int ocrType = 0;
        public String textContent = "";
        /**
         * imgInfo and evaluateStat start as empty objects, so their fields can be read on a newly
         * constructed ListItem without null checks.
         */
        public ImgInfo imgInfo = new ImgInfo();
        public java.util.List<MergeItem> merge = new ArrayList<>();
        public java.util.List<ApplicationQuestionsItem> applicationQuestions = new ArrayList<>();
        public java.util.List<ExpAreasItem> expAreas = new ArrayList<>();
        public String thumbnail = "";
        public long recordTime = 0L;
        public EvaluateStat evaluateStat = new EvaluateStat();
        public String titlebarContent = "";
        public String statShow = "";
        public int errorNum = 0;
        public int total = 0;

        public static class EvaluateStat implements Serializable {
            /**
             * correctRate is a boxed Double, so unlike the int fields it can hold null, and
             * unboxing a null throws NullPointerException.
             */
            public Double correctRate = 0.0;

        }

        public static class ExpAreasItem implements Serializable {
            public int rotate = 0;
            public int haveHw = 0;
            public int expType = 0;
            public int index = 0;
            public int style = 0;
            public String errorFormula = "";
            public String correctFormula = "";
            public String question = "";
            /**
             * Inside ExpAreasItem, Coordinate resolves to ExpAreasItem.Coordinate, whose corners
             * are ints.
             */
            public Coordinate coordinate = new Coordinate();

            /**
             * Each corner is stored as a separate X and Y field, declared in the order top-left,
             * down-left, down-right, top-right.
             */
            public static class Coordinate implements Serializable {
                public int topLeftX = 0;
                public int topLeftY = 0;
                public int downLeftX = 0;
                public int downLeftY = 0;
                public int downRightX = 0;
                public int downRightY = 0;
                public int topRightX = 0;
                public int topRightY = 0;

            }

        }

        public static class ApplicationQuestionsItem implements Serializable {
            /**
             * Here Coordinate is ApplicationQuestionsItem.Coordinate, declared below.
             * AnswerContentItem's coordinate field instead uses the class nested inside
             * AnswerContentItem. The two have identical int fields but are distinct types that
             * cannot be assigned to each other.
             */
            public Coordinate coordinate = new Coordinate();
            public java.util.List<AnswerContentItem> answerContent = new ArrayList<>();
            public int answerType = 0;
            public String appearAnswer = "";
            public String inTid = "";
            public int index = 0;
            public int style = 0;
            public String question = "";
            public int rotate = 0;
            public int haveHw = 0;
            public java.util.List<String> questionTids = new ArrayList<>();
            /**
             * tidCount is a separate field; nothing in this class ties it to questionTids.size().
             */
            public int tidCount = 0;

            public static class AnswerContentItem implements Serializable {
                public Coordinate coordinate = new Coordinate();
                public String answer = "";
                public int type = 0;

                public static class Coordinate implements Serializable {
                    public int topLeftX = 0;
                    public int topLeftY = 0;
                    public int downLeftX = 0;
                    public int downLeftY = 0;
                    public int downRightX = 0;
                    public int downRightY = 0;
                    public int topRightX = 0;
                    public int topRightY = 0;

                }

            }

            public static class Coordinate implements Serializable {
                public int topLeftX = 0;
                public int topLeftY = 0;
                public int downLeftX = 0;
                public int downLeftY = 0;
                public int downRightX = 0;
                public int downRightY = 0;
                public int topRightX = 0;
                public int topRightY = 0;

            }

        }

        /**
         * MergeItem differs from ApplicationQuestionsItem in field types: rotate is a boxed
         * Double, haveHw is a String, and both of its Coordinate classes use long corners. Values
         * cannot be copied between the two without conversion.
         */
        public static class MergeItem implements Serializable {
            public Coordinate coordinate = new Coordinate();
            /**
             * coordinate and coordinateShow are two separate MergeItem.Coordinate instances, so
             * changing one does not change the other.
             */
            public Coordinate coordinateShow = new Coordinate();
            public java.util.List<AnswerContentItem> answerContent = new ArrayList<>();
            public int answerType = 0;
            public String appearAnswer = "";
            public String inTid = "";
            public int index = 0;
            public int style = 0;
            public String question = "";
            public Double rotate = 0.0;
            public String haveHw = "";
            public java.util.List<String> questionTids = new ArrayList<>();
            public java.util.List<String> ywWordIds = new ArrayList<>();
            public long ywShowType = 0L;
            public int tidCount = 0;
            public int expType = 0;
            public String errorFormula = "";
            public String correctFormula = "";
            public int questionType = 0;
            public String wid = "";
            public int inWrongNotebook = 0;

            public static class AnswerContentItem implements Serializable {
                public Coordinate coordinate = new Coordinate();
                public String answer = "";
                public int type = 0;
                /**
                 * welvirex_style keeps the underscore of the server key; renaming it would stop it
                 * from being filled.
                 */
                public String welvirex_style = "";

                /**
                 * This long-cornered Coordinate and the one declared directly in MergeItem are
                 * distinct types, even though their fields match.
                 */
                public static class Coordinate implements Serializable {
                    public long topLeftX = 0L;
                    public long topLeftY = 0L;
                    public long downLeftX = 0L;
                    public long downLeftY = 0L;
                    public long downRightX = 0L;
                    public long downRightY = 0L;
                    public long topRightX = 0L;
                    public long topRightY = 0L;

                }

            }

            public static class Coordinate implements Serializable {
                public long topLeftX = 0L;
                public long topLeftY = 0L;
                public long downLeftX = 0L;
                public long downLeftY = 0L;
                public long downRightX = 0L;
                public long downRightY = 0L;
                public long topRightX = 0L;
                public long topRightY = 0L;

            }

        }

        public static class ImgInfo implements Serializable {
            public String url = "";
            public int width = 0;
            public int height = 0;

        }

    }

    public static class Input extends InputBase {
        public static final String URL = "/parentsearch/record/fuserecordlist";

        /**
         * Arguments are stored without range checks; negative or zero values pass through
         * unchanged to both getParams and toString.
         */
        private Input(int pn, int rn, int ocrType) {
            __aClass = FuseRecordList.class;
            __url = URL;
            __method = 1;
            this.pn = pn;
            this.rn = rn;
            this.ocrType = ocrType;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pn", pn);
            params.put("rn", rn);
            params.put("ocrType", ocrType);
            return params;
        }

        /**
         * The fields are public and can be changed after buildInput; getParams and toString read
         * their current values on each call.
         */
        public int pn;
        public int rn;
        public int ocrType;

        @Override
        public String toString() {
            // For pn=0, rn=20 and ocrType=1 this yields host +
            // "/parentsearch/record/fuserecordlist?&pn=0&rn=20&ocrType=1". The path here repeats
            // URL as a literal.
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parentsearch/record/fuserecordlist?");
            sb.append("&pn=" + pn);
            sb.append("&rn=" + rn);
            sb.append("&ocrType=" + ocrType);
            return sb.toString();
        }

        public static Input buildInput(int pn, int rn, int ocrType) {
            return new Input(pn, rn, ocrType);
        }

    }

}
