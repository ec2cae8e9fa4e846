/*
 * Describes the composition home request and its block-structured reply. Each block has a name, a
 * list of articles, an api string and a list of key/value arguments. Input sends only language and
 * grade, both as ints. It passes the same two values to the map in getParams and to the query
 * string in toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 范文首页
 */
@SuppressWarnings("serial")
public class CompositionHome implements Serializable {

    /**
     * A new object starts with an empty, non-null list of blocks, and each block starts with empty
     * article and argument lists.
     */
    public java.util.List<BlocksItem> blocks = new java.util.ArrayList<BlocksItem>();

    public static class BlocksItem implements Serializable {

        public String name = "";//title名称
        public java.util.List<ArticleListItem> articleList = new java.util.ArrayList<ArticleListItem>();
        public String api = "";//更多接口地址
        /**
         * Arguments are kept as a list of pairs rather than a map, so duplicate keys and their
         * order are preserved.
         */
        public java.util.List<ArgumentsItem> arguments = new java.util.ArrayList<ArgumentsItem>();


        public static class ArticleListItem implements Serializable {

            public String articleId = "";
            public int hasFavor = 0;
            public String url = "";
            public String title = "";
            public String content = "";
            public String grade = "";
            public String theme = "";
            public String wordCountDesc = "";//字数
            public int qualityFlag = 0;

        }

        /**
         * Each item holds one key and one string value, and both default to empty strings.
         */
        public static class ArgumentsItem implements Serializable {

            public String key = "";
            public String value = "";

        }


    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/home";

        public int language;
        public int grade;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("language", this.language);
            __parameters.put("grade", this.grade);

            return __parameters;
        }

        /**
         * Parameters are taken as language then grade, the same order buildInput uses. Swapping
         * the two ints would still compile.
         */
        private Input(int language, int grade) {
            __aClass = CompositionHome.class;
            __url = URL;
            __method = 0x01;

            this.language = language;
            this.grade = grade;

        }

        @Override
        public String toString() {
            // For language 1 and grade 3, the query after the host is
            // "/parent/composition/home?&language=1&grade=3".
            return Config.getHost() + URL + "?&language=" + this.language + "&grade=" + this.grade;
        }

        public static Input buildInput(int language, int grade) {
            return new Input(language, grade);
        }
    }
}
