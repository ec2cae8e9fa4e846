/*
 * Describes the arithmetic chapter list response and the request that loads it for a grade and
 * book. The response nests three levels (chapters holding sub-sections holding sub-scales), and
 * each level carries send_key, send_value and display_name. It also holds the last chapter reached
 * and a list of awards. Input, created through buildInput, sets the response class and path in
 * init and exposes grade and book both as a parameter map and as a query string.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 口算进阶章节列表
 *
 */
public class Arithchapterlist implements java.io.Serializable {

    /**
     * All collections and the last_chapter object start non-null, so a new instance can be walked
     * without null checks.
     */
    public List<Chapter_listItem> chapter_list = new ArrayList<>();
    public Last_chapter last_chapter = new Last_chapter();
    public List<AwardsItem> awards = new ArrayList<>();


    public static class AwardsItem implements java.io.Serializable {
        public int uuid = 0;
        public String msg = "";
    }

    public static class Chapter_listItem implements java.io.Serializable {
        public String send_key = "";
        public String send_value = "";
        public String display_name = "";
        public List<Sub_sectionsItem> sub_sections = new ArrayList<>();


        public static class Sub_sectionsItem implements java.io.Serializable {
            public String send_key = "";
            public String send_value = "";
            public String display_name = "";
            public List<Sub_scalesItem> sub_scales = new ArrayList<>();
            public String example = "";
            public String score_value = "";
            public String mission_sign = "";
            public String mission_name = "";
            /**
             * question_amount is numeric, while exercise_amount and score_value are kept as
             * strings.
             */
            public int question_amount = 0;
            public String exercise_amount = "";
            public int last_question = 0;


            public static class Sub_scalesItem implements java.io.Serializable {
                public String send_key = "";
                public String send_value = "";
                public String display_name = "";
                public int valid = 0;
                public int is_default = 0;
            }
        }
    }


    public static class Last_chapter implements java.io.Serializable {
        public String chapter_id = "";
        public String chapter_name = "";
        public String section_id = "";
        public String section_name = "";
    }


    public static class Input extends InputBase {

        /**
         * Private constructor: init runs first to set the request metadata, then grade and book
         * are stored.
         */
        private Input(int grade, int book) {
            init();
            this.grade = grade;
            this.book = book;
        }

        /**
         * 接口URI
         */
        public static final String URL = "/parentarith/arithmetic/chapterlist";

        /**
         * 设置返回类型、接口地址和请求方式
         */
        private void init() {
            // The path is repeated as a literal here and in toString instead of reading URL, so
            // all three must stay in step.
            this.__aClass = Arithchapterlist.class;
            this.__url = "/parentarith/arithmetic/chapterlist";
            this.__method = 1;
        }

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("grade", grade);
            params.put("book", book);
            return params;
        }

        /**
         * 带参数的请求地址
         */
        @Override
        public String toString() {

            // With grade 2 and book 1, this yields the host followed by
            // /parentarith/arithmetic/chapterlist?&grade=2&book=1, using the same keys as
            // getParams.
            return Config.getHost() + "/parentarith/arithmetic/chapterlist?&grade=" + grade + "&book=" + book;
        }

        /**
         * 年级
         */
        public int grade;

        /**
         * 册次
         */
        public int book;

        /**
         * 构造input对象
         *
         * @param grade 年级
         * @param book  册次
         */
        public static Input buildInput(int grade, int book) {
            return new Input(grade, book);
        }
    }
}
