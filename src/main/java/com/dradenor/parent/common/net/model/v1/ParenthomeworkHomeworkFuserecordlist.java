/*
 * Describes a request for homework record lists and the reply it yields. buildInput creates an
 * Input holding class_id, homework_id, submitIds and an int role; its private constructor sets
 * __url to the paperrecordlist path and __method to 1. getParams and toString expose the four
 * values as a map and a joined string. The reply pairs homeworkInfo with a list of submissions;
 * each submission holds records, and each record holds image data, merged answer regions and
 * manual corrections placed by four-corner coordinates. Each Input method first calls
 * PatchProxy.proxy and returns its result when isSupported is true.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParenthomeworkHomeworkFuserecordlist implements Serializable {

    public List<ListItem> list = new ArrayList<ListItem>();
    public HomeworkInfo homeworkInfo = new HomeworkInfo();

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * role is boxed with new Integer for the proxy's Object[], while the Class[] names
         * Integer.TYPE so the listed signature stays the primitive int; both arrays must follow
         * the parameter order.
         */
        public static Input buildInput(String class_id, String homework_id, String submitIds, int role) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{class_id, homework_id, submitIds, new Integer(role)}, null, changeQuickRedirect, true, 28932, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(class_id, homework_id, submitIds, role);
        }

        /** 班级id */
        public String class_id;
        /** 作业id */
        public String homework_id;
        /** 学生提交id */
        public String submitIds;
        /** 角色 */
        public int role;

        /**
         * The path here is paperrecordlist, and toString spells out that same path, so the two
         * must change together.
         */
        private Input(String class_id, String homework_id, String submitIds, int role) {
            this.__aClass = ParenthomeworkHomeworkFuserecordlist.class;
            this.__url = "/parenthomework/homework/paperrecordlist";
            this.__pid = "";
            this.__method = 1;
            this.class_id = class_id;
            this.homework_id = homework_id;
            this.submitIds = submitIds;
            this.role = role;
        }

        /**
         * role is autoboxed into an Integer value; the three string values may be null and then
         * stay mapped under their keys.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28930, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("class_id", this.class_id);
            map.put("homework_id", this.homework_id);
            map.put("submitIds", this.submitIds);
            map.put("role", this.role);
            return map;
        }

        /**
         * role is appended with StringBuilder.append(int), so it appears in decimal with no helper
         * call: role 2 puts the character "2" at the end. The three string values each travel with
         * the literal of the key that follows them.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28931, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(this.__pid, "/parenthomework/homework/paperrecordlist?&class_id=", builder);
            UrlValueAppender.f(this.class_id, "&homework_id=", builder);
            UrlValueAppender.f(this.homework_id, "&submitIds=", builder);
            UrlValueAppender.f(this.submitIds, "&role=", builder);
            return builder.append(this.role).toString();
        }
    }

    /**
     * end_time is a long while create_time is a String, so the two times need different handling
     * by readers.
     */
    public static class HomeworkInfo implements Serializable {
        public String class_id = "";
        public String class_name = "";
        public long type = 0;
        public String content = "";
        public long end_time = 0;
        public String create_time = "";
        public long anticheat_result = 0;
        public long autoCorrect = 0;
    }

    /**
     * One submission: submit_id and student_name, its records in reocrdList and a commentNum
     * count.
     */
    public static class ListItem implements Serializable {
        public String submit_id = "";
        public String student_name = "";
        public List<ReocrdListItem> reocrdList = new ArrayList<ReocrdListItem>();
        public int commentNum = 0;


        /**
         * ratote here is a long, while MergeItem.rotate is a double; they are separate fields and
         * nothing here converts between them.
         */
        public static class ReocrdListItem implements Serializable {
            public String sid = "";
            public String submit_detail_id = "";
            public long ratote = 0;
            public long recordType = 0;
            public long ocrType = 0;
            public ImgInfo imgInfo = new ImgInfo();
            /**
             * merge and manual_corrections start empty; each entry type places its content with
             * its own Coordinate class.
             */
            public List<MergeItem> merge = new ArrayList<MergeItem>();
            public List<Manual_correctionsItem> manual_corrections = new ArrayList<Manual_correctionsItem>();

            public String thumbnail = "";
            public long recordTime = 0;
            public String titlebarContent = "";
            public long errorNum = 0;
            public long total = 0;
            public int newCorrection = 0;


            public static class ImgInfo implements Serializable {
                public String url = "";
                public long width = 0;
                public long height = 0;
            }

            /**
             * coordinate and coordinateShow are two distinct classes with the same eight long
             * fields, so a value of one cannot be assigned to the other without copying field by
             * field.
             */
            public static class MergeItem implements Serializable {
                public Coordinate coordinate = new Coordinate();

                public CoordinateShow coordinateShow = new CoordinateShow();

                public List<AnswerContentItem> answerContent = new ArrayList<AnswerContentItem>();

                public int answerType = 0;
                public String appearAnswer = "";
                public String inTid = "";
                public long index = 0;
                public long style = 0;
                public String question = "";
                public double rotate = 0;
                public String haveHw = "";
                /**
                 * questionTids and ywWordIds start as empty lists of strings; tidCount is a
                 * separate long and is not derived from questionTids here.
                 */
                public List<String> questionTids = new ArrayList<String>();
                public List<String> ywWordIds = new ArrayList<String>();
                public long ywShowType = 0;
                public long tidCount = 0;
                public long expType = 0;
                public String errorFormula = "";
                public String correctFormula = "";
                public long questionType = 0;


                /**
                 * Four corners of a quadrilateral, each as an x and a y long: top left, down left,
                 * down right and top right.
                 */
                public static class Coordinate implements Serializable {
                    public long topLeftX = 0;
                    public long topLeftY = 0;
                    public long downLeftX = 0;
                    public long downLeftY = 0;
                    public long downRightX = 0;
                    public long downRightY = 0;
                    public long topRightX = 0;
                    public long topRightY = 0;
                }

                public static class CoordinateShow implements Serializable {
                    public long topLeftX = 0;
                    public long topLeftY = 0;
                    public long downLeftX = 0;
                    public long downLeftY = 0;
                    public long downRightX = 0;
                    public long downRightY = 0;
                    public long topRightX = 0;
                    public long topRightY = 0;
                }

                /**
                 * Each answer carries its own Coordinate class, distinct from MergeItem.Coordinate
                 * despite having the same fields.
                 */
                public static class AnswerContentItem implements Serializable {
                    public Coordinate coordinate = new Coordinate();

                    public String answer = "";
                    public long type = 0;
                    public String welvirex_style = "";


                    public static class Coordinate implements Serializable {
                        public long topLeftX = 0;
                        public long topLeftY = 0;
                        public long downLeftX = 0;
                        public long downLeftY = 0;
                        public long downRightX = 0;
                        public long downRightY = 0;
                        public long topRightX = 0;
                        public long topRightY = 0;
                    }
                }
            }

            /**
             * A manual correction holds only a Coordinate region and an expType long.
             */
            public static class Manual_correctionsItem implements Serializable {
                public Coordinate coordinate = new Coordinate();

                public long expType = 0;


                public static class Coordinate implements Serializable {
                    public long topLeftX = 0;
                    public long topLeftY = 0;
                    public long downLeftX = 0;
                    public long downLeftY = 0;
                    public long downRightX = 0;
                    public long downRightY = 0;
                    public long topRightX = 0;
                    public long topRightY = 0;
                }
            }
        }
    }

}
